/*
 * Collects the transport step of the stepper flow: delivery terms from a spinner and two sets of
 * name, address and mobile number. onCreateView inflates the layout, fills the spinner from a
 * fixed list and attaches DeliveryTermsSelectedListener, which keeps selectedOptionId and
 * selectedOptionName in step with the spinner. onNextClicked copies the id and the six text fields
 * into one TransportDetailsData, hands it to the host as step 5 and advances. Back only returns to
 * the previous step.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.dalterix.R;
import com.dalterix.adapter.HeaderSpinnerAdapter;
import com.dalterix.model.BusinessType;
import com.dalterix.model.TransportDetailsData;

import java.util.ArrayList;

public class TransportDetailFragment extends Fragment
        implements Step, BlockingStep {

    TransportDetailsData transportDetails;
    StepCompletionListener host;
    View rootView;
    Spinner deliverySpinner;
    /**
     * Built in populateDeliveryOptions. Spinner positions run one ahead of indexes in this list,
     * which DeliveryTermsSelectedListener relies on.
     */
    ArrayList<BusinessType> deliveryOptions;
    EditText nameInput1, addressInput1, mobileInput1;
    EditText nameInput2, addressInput2, mobileInput2;
    /**
     * 0 means no delivery term is chosen. Otherwise it holds the chosen BusinessType's id, 1 to 3
     * in the fixed list.
     */
    int selectedOptionId = 0;
    String selectedOptionName = "";


    private void populateDeliveryOptions() {
        // These ids are what onNextClicked sends as delivery terms, so changing them changes the
        // submitted values.
        deliveryOptions = new ArrayList<>();
        deliveryOptions.add(new BusinessType(1, "For"));
        deliveryOptions.add(new BusinessType(2, "Door Step"));
        deliveryOptions.add(new BusinessType(3, "X company depo(self collection)"));
        ArrayAdapter<BusinessType> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, deliveryOptions);
        deliverySpinner.setPrompt("Terms of Delivery");
        // The wrapped adapter adds a nothing-selected row layout, and the listener treats position
        // 0 as no choice.
        deliverySpinner.setAdapter(new HeaderSpinnerAdapter(arrayAdapter, R.layout.contact_spinner_row_nothing_selected, getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sctransport_detail, container, false);
        transportDetails = new TransportDetailsData();
        deliverySpinner = (Spinner) rootView.findViewById(R.id.spinnerDelivery);
        nameInput1 = (EditText) rootView.findViewById(R.id.etTDName1);
        addressInput1 = (EditText) rootView.findViewById(R.id.etTDAddress1);
        mobileInput1 = (EditText) rootView.findViewById(R.id.etTDMobileNo1);
        nameInput2 = (EditText) rootView.findViewById(R.id.etTDName2);
        addressInput2 = (EditText) rootView.findViewById(R.id.etTDAddress2);
        mobileInput2 = (EditText) rootView.findViewById(R.id.etTDMobileNo2);
        // Must come after the findViewById calls because it uses deliverySpinner.
        populateDeliveryOptions();
        deliverySpinner.setOnItemSelectedListener(new DeliveryTermsSelectedListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onNextClicked calls host without a null check, so a host that is not a
        // StepCompletionListener fails here at attach time instead.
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
        // No validation runs: empty fields or an unset delivery term (id 0) pass through
        // unchanged.
        return null;
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Only the id is sent, as a string: no choice gives "0" and Door Step gives "2".
        // selectedOptionName is not stored.
        transportDetails.setDeliveryTerms("" + selectedOptionId);
        transportDetails.setName1(nameInput1.getText().toString());
        transportDetails.setAddress1(addressInput1.getText().toString());
        transportDetails.setMobileNo1(mobileInput1.getText().toString());
        transportDetails.setName2(nameInput2.getText().toString());
        transportDetails.setAddress2(addressInput2.getText().toString());
        transportDetails.setMobileNo2(mobileInput2.getText().toString());
        // Step 5 identifies this object to the host. It is submitted before goToNextStep so the
        // host has it before the next step shows.
        host.submitStepData(transportDetails, 5);
        callback.goToNextStep();
    }

    @Override
    public void onError(VerificationError error) {

    }
}
