/*
 * Collects up to three dealerships, each a product or company name with its annual turnover, as
 * one blocking step of a stepper flow. onAttach takes the host activity as the
 * StepCompletionListener, onCreateView inflates the form and binds its six inputs, and
 * onNextClicked copies all six into a DealershipDetails object, submits it as step 4 and then
 * advances. Back only returns to the previous step.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.stepstone.stepper.StepperLayout;
import com.dalterix.R;
import com.dalterix.model.DealershipDetails;

public class DealershipFragment extends android.support.v4.app.Fragment
        implements com.stepstone.stepper.Step, com.stepstone.stepper.BlockingStep {

    StepCompletionListener listener;
    View rootView;
    /**
     * Inputs pair by number: productInputN goes with turnoverInputN and lands in setProductN and
     * setTurnoverN.
     */
    EditText productInput1, turnoverInput1, productInput2, turnoverInput2,
            productInput3, turnoverInput3;
    DealershipDetails dealershipDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_scexisting_dealerships, container, false);
        // Made anew on each view creation, so a rebuilt view starts with an empty
        // DealershipDetails.
        dealershipDetails = new DealershipDetails();
        productInput1 = (EditText) rootView.findViewById(R.id.etEDProductOrCompany1);
        turnoverInput1 = (EditText) rootView.findViewById(R.id.etEDAnnualTurnover1);
        productInput2 = (EditText) rootView.findViewById(R.id.etEDProductOrCompany2);
        turnoverInput2 = (EditText) rootView.findViewById(R.id.etEDAnnualTurnover2);
        productInput3 = (EditText) rootView.findViewById(R.id.etEDProductOrCompany3);
        turnoverInput3 = (EditText) rootView.findViewById(R.id.etEDAnnualTurnover3);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host lacking StepCompletionListener throws here, so listener is set before
        // onNextClicked can use it.
        if (context instanceof StepCompletionListener) {
            listener = (StepCompletionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * This path only calls the callback and submits nothing; the inputs are copied only in
     * onNextClicked.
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

        dealershipDetails.setProduct1(productInput1.getText().toString());
        dealershipDetails.setTurnover1(turnoverInput1.getText().toString());
        dealershipDetails.setProduct2(productInput2.getText().toString());
        dealershipDetails.setTurnover2(turnoverInput2.getText().toString());
        dealershipDetails.setProduct3(productInput3.getText().toString());
        dealershipDetails.setTurnover3(turnoverInput3.getText().toString());
        // Step index 4; unused pairs are sent as empty strings and turnover stays unparsed text,
        // so "12.5" and "abc" pass alike.
        listener.submitStepData(dealershipDetails, 4);
        callback.goToNextStep();
    }

    @Override
    public void onError(com.stepstone.stepper.VerificationError error) {
    }

    @Override
    public com.stepstone.stepper.VerificationError verifyStep() {
        // Null reports no verification error, so this step never stops the user moving on.
        return null;
    }

    @Override
    public void onSelected() {
    }
}
