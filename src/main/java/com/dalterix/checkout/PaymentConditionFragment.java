/*
 * Collects the payment-condition step of a stepper flow: deposit, security cheque, payment timing
 * and accepted payment methods. onCreateView inflates the layout, looks up the inputs and attaches
 * three listeners that show or hide the deposit amount, cheque number and number-of-days fields as
 * radio buttons change. onAttach requires the host activity to be a StepCompletionListener. On
 * Next, onNextClicked copies the inputs into one PaymentConditionData, hands it to the host as
 * step 7 and advances the stepper. Back only returns to the previous step.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.dalterix.R;
import com.dalterix.model.PaymentConditionData;

public class PaymentConditionFragment extends Fragment
        implements Step, BlockingStep
{
    /**
     * Created anew in each onCreateView and filled only in onNextClicked, so it holds no input
     * until Next is pressed.
     */
    PaymentConditionData paymentCondition;
    /**
     * Set in onAttach; onNextClicked calls it without a null check.
     */
    StepCompletionListener host;
    View rootView;
    EditText depositAmountEdit, chequeNoEdit, noOfDaysEdit;
    RadioGroup depositRadioGroup, securityChequeRadioGroup, conditionRadioGroup;
    RadioButton depositYesRadio, depositNoRadio, securityChequeYesRadio, securityChequeNoRadio,
            advanceRadio, dayOfBillDateRadio;
    CheckBox chequeCheckBox, neftCheckBox, onlineTransferCheckBox;
    /**
     * The visibility listeners show or hide these layouts. A hidden field keeps its text, and
     * onNextClicked reads all three regardless.
     */
    TextInputLayout depositAmountLayout, chequeNoLayout, noOfDaysLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_scpayment_condition, container, false);
        paymentCondition = new PaymentConditionData();
        depositAmountEdit = (EditText) rootView.findViewById(R.id.etPCDepositAmmount);
        chequeNoEdit = (EditText) rootView.findViewById(R.id.etPCChequeNo);
        noOfDaysEdit = (EditText) rootView.findViewById(R.id.etPCNoOfDays);
        depositAmountLayout = (TextInputLayout) rootView.findViewById(R.id.tilPCDepositAmmount);
        chequeNoLayout = (TextInputLayout) rootView.findViewById(R.id.tilPCChequeNo);
        noOfDaysLayout = (TextInputLayout) rootView.findViewById(R.id.tilPCNoOfDays);
        depositRadioGroup = (RadioGroup) rootView.findViewById(R.id.rbPCDeposit);
        securityChequeRadioGroup = (RadioGroup) rootView.findViewById(R.id.rbPCSecurityCheque);
        conditionRadioGroup = (RadioGroup) rootView.findViewById(R.id.rbPCCondition);
        depositYesRadio = (RadioButton) rootView.findViewById(R.id.rbPCDepositYes);
        depositNoRadio = (RadioButton) rootView.findViewById(R.id.rbPCDepositNO);
        securityChequeYesRadio = (RadioButton) rootView.findViewById(R.id.rbPCSecurityChequeYes);
        securityChequeNoRadio = (RadioButton) rootView.findViewById(R.id.rbPCSecurityChequeNO);
        advanceRadio = (RadioButton) rootView.findViewById(R.id.rbPCAdvance);
        dayOfBillDateRadio = (RadioButton) rootView.findViewById(R.id.rbPCDayOfBillDate);
        chequeCheckBox = (CheckBox) rootView.findViewById(R.id.cbPCCheque);
        neftCheckBox = (CheckBox) rootView.findViewById(R.id.cbPCNEFTorRTGS);
        onlineTransferCheckBox = (CheckBox) rootView.findViewById(R.id.cbPCOnlineTransfer);
        // Checking the No button in the same group unchecks Yes, which fires this listener with
        // false and hides the field. Before any change fires a listener, visibility comes from the
        // layout file.
        depositYesRadio.setOnCheckedChangeListener(new DepositVisibilityListener(this));
        securityChequeYesRadio.setOnCheckedChangeListener(new SecurityChequeVisibilityListener(this));
        // Unlike the other two listeners, this one hides its field when its button becomes
        // checked.
        advanceRadio.setOnCheckedChangeListener(new NoOfDaysVisibilityListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a StepCompletionListener fails here at attach time rather than at the
        // first Next.
        if (context instanceof StepCompletionListener) {
            this.host = (StepCompletionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSelected() {}

    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper move on without checks, so empty fields are passed on as
        // empty strings.
        return null;
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back does not submit this step's inputs to the host.
        callback.goToPrevStep();
    }

    /**
     * The callback is never invoked here, so Complete does not finish the flow from this step.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Selections are stored as "0" when chosen and "1" otherwise
        paymentCondition.setDepositAmount(depositAmountEdit.getText().toString());
        paymentCondition.setChequeNo(chequeNoEdit.getText().toString());
        paymentCondition.setNoOfDays(noOfDaysEdit.getText().toString());
        // getCheckedRadioButtonId returns -1 when nothing is checked, which never equals the Yes
        // id, so an untouched group is stored as "1".
        paymentCondition.setDeposit(depositRadioGroup.getCheckedRadioButtonId() == R.id.rbPCDepositYes ? "0" : "1");
        paymentCondition.setSecurityCheque(securityChequeRadioGroup.getCheckedRadioButtonId() == R.id.rbPCSecurityChequeYes ? "0" : "1");
        // "1" covers both the day-of-bill-date button and no choice at all.
        paymentCondition.setCondition(conditionRadioGroup.getCheckedRadioButtonId() == R.id.rbPCAdvance ? "0" : "1");
        paymentCondition.setCheque(chequeCheckBox.isChecked() ? "0" : "1");
        paymentCondition.setNeftOrRtgs(neftCheckBox.isChecked() ? "0" : "1");
        paymentCondition.setOnlineTransfer(onlineTransferCheckBox.isChecked() ? "0" : "1");
        // The host receives 7 as this step's number. Submitting before goToNextStep puts the data
        // with the host before the next step shows.
        host.submitStepData(paymentCondition, 7);
        callback.goToNextStep();
    }

    @Override
    public void onError(VerificationError error) {
    }
}
