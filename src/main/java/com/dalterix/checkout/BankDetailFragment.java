/*
 * Collects bank account details as one blocking step of a stepper flow. onAttach takes the hosting
 * activity as the StepCompletionListener, onCreateView inflates the form and binds its inputs, and
 * onNextClicked copies the inputs into a BankDetails object, hands it to the listener as step 6
 * and then advances. The inputs exist only after onCreateView and the listener only after
 * onAttach, so both must run before Next is handled.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.stepstone.stepper.StepperLayout;
import com.dalterix.R;
import com.dalterix.model.BankDetails;

public class BankDetailFragment extends android.support.v4.app.Fragment
        implements com.stepstone.stepper.Step, com.stepstone.stepper.BlockingStep {

    StepCompletionListener listener;
    View rootView;
    EditText bankNameInput, accountNoInput, ifscInput, branchInput, cityInput;
    RadioGroup accountTypeGroup;
    RadioButton currentRadio, savingRadio;
    BankDetails bankDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_scbank_detail, container, false);
        // Each view creation replaces the BankDetails object, so a rebuilt view starts from a new,
        // empty one.
        bankDetails = new BankDetails();
        bankNameInput = (EditText) rootView.findViewById(R.id.etBankDBankName);
        accountNoInput = (EditText) rootView.findViewById(R.id.etBankDAccountNo);
        ifscInput = (EditText) rootView.findViewById(R.id.etBankDIFSCCode);
        branchInput = (EditText) rootView.findViewById(R.id.etBankDBranch);
        cityInput = (EditText) rootView.findViewById(R.id.etBankDCity);

        accountTypeGroup = (RadioGroup) rootView.findViewById(R.id.rbBankDAccountType);
        currentRadio = (RadioButton) rootView.findViewById(R.id.rbCurrent);
        savingRadio = (RadioButton) rootView.findViewById(R.id.rbSaving);


        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement StepCompletionListener fails here with a
        // RuntimeException, so onNextClicked can use listener without a null check.
        if (context instanceof StepCompletionListener) {
            listener = (StepCompletionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * This path only calls the callback and submits nothing; only onNextClicked below copies the
     * inputs.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        bankDetails.setBankName(bankNameInput.getText().toString());
        bankDetails.setAccountNo(accountNoInput.getText().toString());
        bankDetails.setIfscCode(ifscInput.getText().toString());
        bankDetails.setBranch(branchInput.getText().toString());
        bankDetails.setCity(cityInput.getText().toString());
        // Account type is sent as a code: "0" when the current radio is checked, "1" otherwise,
        // including when none is checked and getCheckedRadioButtonId returns -1.
        bankDetails.setAccountType(accountTypeGroup.getCheckedRadioButtonId() == R.id.rbCurrent ? "0" : "1");

        // 6 identifies this step to the listener; the fields go as typed, without trimming or
        // checks, so an untouched input arrives as "".
        listener.submitStepData(bankDetails, 6);
        // Submitting before advancing means the listener already holds this step's data when the
        // stepper moves on.
        callback.goToNextStep();
    }

    @Override
    public void onError(com.stepstone.stepper.VerificationError error) {
    }

    @Override
    public com.stepstone.stepper.VerificationError verifyStep() {
        // Returning null tells the stepper there is no verification error, so any input, even all
        // empty, passes.
        return null;
    }

    @Override
    public void onSelected() {
    }

}
