/*
 * Collects business contact and operating details as one blocking step of a stepper flow. The
 * hosting activity must implement StepCompletionListener, which onAttach stores; onCreateView
 * inflates the form and binds its eleven text inputs. On Next, every input's text is copied into a
 * BusinessDetails object and handed to the listener as step 3, and only then is the stepper moved
 * on. Back just returns, while Complete and onError do nothing here.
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
import com.dalterix.model.BusinessDetails;

public class BusinessDetailFragment extends android.support.v4.app.Fragment
        implements com.stepstone.stepper.Step, com.stepstone.stepper.BlockingStep {

    StepCompletionListener listener;
    View rootView;
    /**
     * Each input maps to one BusinessDetails setter in onNextClicked; counts such as vehicles,
     * salesmen or minimum stock are kept as raw strings, not parsed numbers.
     */
    EditText contactPersonInput, mobileOneInput, mobileTwoInput,
            vehiclesInput, salesmanInput, warehousesInput, postalAddressInput, deliveryTimingInput,
            minStockInput, workingAreaInput, noteInput;
    BusinessDetails businessDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_scexisting_business_detail, container, false);

        // Replaced on every view creation, so a rebuilt view starts with a new, empty
        // BusinessDetails.
        businessDetails = new BusinessDetails();
        contactPersonInput = (EditText) rootView.findViewById(R.id.etBDContactPersonForBusiness);
        mobileOneInput = (EditText) rootView.findViewById(R.id.etBDMobileOne);
        mobileTwoInput = (EditText) rootView.findViewById(R.id.etBDMobileTwo);
        vehiclesInput = (EditText) rootView.findViewById(R.id.etBDNoOfDeliveryVehicles);
        salesmanInput = (EditText) rootView.findViewById(R.id.etBDNoOfSalesman);
        warehousesInput = (EditText) rootView.findViewById(R.id.etBDNoOfWarehouses);
        postalAddressInput = (EditText) rootView.findViewById(R.id.etBDPostalAddress);
        deliveryTimingInput = (EditText) rootView.findViewById(R.id.etBDDeliveryTiming);
        minStockInput = (EditText) rootView.findViewById(R.id.etBDMinimumStock);
        workingAreaInput = (EditText) rootView.findViewById(R.id.etBDWorkingArea);
        noteInput = (EditText) rootView.findViewById(R.id.etBDNote);

        return rootView;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without StepCompletionListener throws right at attach, so onNextClicked can use
        // listener without a null check.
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
        businessDetails.setContactPerson(contactPersonInput.getText().toString());
        businessDetails.setMobileOne(mobileOneInput.getText().toString());
        businessDetails.setMobileTwo(mobileTwoInput.getText().toString());
        businessDetails.setVehicles(vehiclesInput.getText().toString());
        businessDetails.setSalesmen(salesmanInput.getText().toString());
        businessDetails.setWarehouses(warehousesInput.getText().toString());
        businessDetails.setPostalAddress(postalAddressInput.getText().toString());
        businessDetails.setDeliveryTiming(deliveryTimingInput.getText().toString());
        businessDetails.setMinStock(minStockInput.getText().toString());
        businessDetails.setWorkingArea(workingAreaInput.getText().toString());
        businessDetails.setNote(noteInput.getText().toString());

        // 3 tells the listener which step this data belongs to; no field is checked, so blank
        // inputs arrive as empty strings, e.g. an untouched second mobile field gives "".
        listener.submitStepData(businessDetails, 3);
        // Submitting before advancing means the listener has this step's data before the next step
        // takes over.
        callback.goToNextStep();
    }

    @Override
    public void onError(com.stepstone.stepper.VerificationError error) {

    }

    @Override
    public com.stepstone.stepper.VerificationError verifyStep() {
        // A null result means the stepper sees no verification error, so this step never blocks
        // Next.
        return null;
    }

    @Override
    public void onSelected() {

    }
}
