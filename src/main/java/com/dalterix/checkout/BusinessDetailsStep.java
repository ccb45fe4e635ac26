/*
 * A stepper page that gathers business contact and GST details, checks them when the stepper asks,
 * and hands them to the host activity. onAttach takes the host as the StepCompletionListener, and
 * onCreateView binds the views and wires the GST radio group and the business-type spinner.
 * verifyStep runs validateForm, and onNextClicked copies every field into one BusinessModel and
 * submits it as step 2 before moving on. The gstType field starts as "0", is handed to
 * GstTypeListener, and decides how strict the GSTIN check is.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.stepstone.stepper.StepperLayout;
import com.dalterix.R;
import com.dalterix.adapter.HeaderSpinnerAdapter;
import com.dalterix.model.BusinessModel;
import com.dalterix.model.BusinessType;
import com.dalterix.helper.FormValidator;

import java.util.ArrayList;

public class BusinessDetailsStep extends Fragment implements com.stepstone.stepper.Step,
    com.stepstone.stepper.BlockingStep {

  View rootView;
  EditText businessNameInput;
  Spinner businessTypeSpinner;
  EditText officeAddressInput;
  EditText cityInput;
  EditText districtInput;
  EditText stateInput;
  EditText mobileOneInput;
  EditText mobileTwoInput;
  EditText emailInput;
  EditText landlineInput;
  EditText pincodeInput;
  EditText faxInput;
  EditText gstinInput;
  RadioGroup gstTypeGroup;
  RadioButton regularGstButton;
  RadioButton compositionGstButton;
  RadioButton notApplicableGstButton;
  StepCompletionListener listener;
  BusinessModel businessModel;
  /**
   * Starts at "0"; validateForm treats "0" as requiring a valid GSTIN and any other value as
   * making it optional.
   */
  String gstType = "0";
  String businessTypeName = "";
  TextInputLayout businessNameLayout;
  TextInputLayout cityLayout;
  TextInputLayout mobileOneLayout;
  TextInputLayout gstinLayout;
  FormValidator formValidator;
  ArrayList<BusinessType> businessTypes;

  /**
   * Builds a fixed list of five types with ids 1 to 5 and shows it through HeaderSpinnerAdapter
   * with its own layout. It needs businessTypeSpinner already bound, so onCreateView calls it
   * after the view lookups.
   */
  private void setupBusinessTypes() {
    businessTypes = new ArrayList<>();
    businessTypes.add(new BusinessType(1, "Proprietorship"));
    businessTypes.add(new BusinessType(2, "Partnership"));
    businessTypes.add(new BusinessType(3, "Company"));
    businessTypes.add(new BusinessType(4, "Joint Venture"));
    businessTypes.add(new BusinessType(5, "Other"));

    ArrayAdapter<BusinessType> adapter1 = new ArrayAdapter<>(getActivity(),
        android.R.layout.simple_spinner_dropdown_item, businessTypes);

    businessTypeSpinner.setPrompt("Terms of Delivery");

    businessTypeSpinner.setAdapter(
        new HeaderSpinnerAdapter(adapter1, R.layout.contact_spinner_business_type
            , getActivity()));

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sc_step_one, container, false);
    businessModel = new BusinessModel();
    formValidator = new FormValidator(getActivity());
    businessNameLayout = rootView.findViewById(R.id.tilBusinessName);
    cityLayout = rootView.findViewById(R.id.tilBPCity);
    mobileOneLayout = rootView.findViewById(R.id.tilBPMobileOne);
    gstinLayout = rootView.findViewById(R.id.tilBPGSTINNo);
    businessNameInput = rootView.findViewById(R.id.etBusinessName);
    businessTypeSpinner = rootView.findViewById(R.id.spinnerBusinessType);
    officeAddressInput = rootView.findViewById(R.id.etBPOfficeAddress);
    cityInput = rootView.findViewById(R.id.etBPCity);
    districtInput = rootView.findViewById(R.id.etBPDistrict);
    stateInput = rootView.findViewById(R.id.etBPState);
    mobileOneInput = rootView.findViewById(R.id.etBPMobileOne);
    mobileTwoInput = rootView.findViewById(R.id.etBPMobileTwo);
    emailInput = rootView.findViewById(R.id.etBPEmailId);
    landlineInput = rootView.findViewById(R.id.etBPLandLineNo);
    pincodeInput = rootView.findViewById(R.id.etBPPincode);
    faxInput = rootView.findViewById(R.id.etBPFaxNo);
    gstinInput = rootView.findViewById(R.id.etBPGSTINNo);
    gstTypeGroup = rootView.findViewById(R.id.rbGSTINType);
    regularGstButton = rootView.findViewById(R.id.rbGSTReguler);
    notApplicableGstButton = rootView.findViewById(R.id.rbGSTNotApplicable);
    compositionGstButton = rootView.findViewById(R.id.rbGSTComposition);
    gstTypeGroup.setOnCheckedChangeListener(new GstTypeListener(this));
    setupBusinessTypes();
    businessTypeSpinner.setOnItemSelectedListener(new BusinessTypeSelectedListener(this));
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails at once with a RuntimeException when the host cannot receive step data, since
    // onNextClicked calls listener without a null check.
    if (context instanceof StepCompletionListener) {
      listener = (StepCompletionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onSelected() {

  }

  @Override
  public com.stepstone.stepper.VerificationError verifyStep() {

    // The stepper library reads a null VerificationError as success; any error object keeps the
    // user on this step.
    if (validateForm()) {
      return null;
    } else {
      return new com.stepstone.stepper.VerificationError("error");
    }
  }

  /**
   * Checks fields one at a time and stops at the first failure: name and city need at least 4
   * characters, then FormValidator checks the first mobile number, then the GSTIN. For example, a
   * 3-character name sets "Invalid Name" and leaves the city unchecked. A failing name or city
   * also moves focus to that box, while phone and GSTIN failures return at once.
   */
  public boolean validateForm() {
    boolean valid = true;
    View focusView = null;

    if (businessNameInput.getText().length() < 4) {
      businessNameLayout.setError("Invalid Name");
      focusView = businessNameInput;
      valid = false;
    } else {
      // Clearing the error here removes a message left by an earlier attempt.
      businessNameLayout.setErrorEnabled(false);

      if (cityInput.getText().length() < 4) {
        cityLayout.setError("Invalid City");
        focusView = cityInput;
        valid = false;
      } else {
        cityLayout.setErrorEnabled(false);

        if (!formValidator.validatePhoneInLayout(mobileOneInput, mobileOneLayout)) {
          return false;
        } else {

          // check if GST type is 0 then validate it
          // if other then no need to validate gstin
          if (gstType.equals("0")) {
            if (!formValidator.validateGstInLayout(gstinInput, gstinLayout)) {
              return false;
            } else {
              return valid;
            }
          } else {
            // For a GST type other than "0", an empty GSTIN passes with its error cleared, but any
            // text typed must still be a valid GSTIN.
            if (gstinInput.getText().length() == 0) {
              gstinLayout.setErrorEnabled(false);
              return valid;
            } else {
              if (!formValidator.validateGstInLayout(gstinInput, gstinLayout)) {
                return false;
              } else {
                return valid;
              }
            }
          }

        }
      }

    }

    // Reached only when the name or city check fails, because every other path returns inside the
    // nested branches, so focusView is always set here.
    if (!valid) {
      focusView.requestFocus();
    }

    return valid;

  }

  @Override
  public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    // Finishing from this step saves nothing; only Next submits the data.
    callback.complete();
  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    // The same BusinessModel instance, created in onCreateView, is refilled on every Next press
    // and submitted as step 2 before the stepper advances.
    businessModel.setBusinessName(businessNameInput.getText().toString());
    businessModel.setGstNumber(businessTypeName);
    businessModel.setOfficeAddress(officeAddressInput.getText().toString());
    businessModel.setCity(cityInput.getText().toString());
    businessModel.setDistrict(districtInput.getText().toString());
    businessModel.setState(stateInput.getText().toString());
    businessModel.setMobileOne(mobileOneInput.getText().toString());
    businessModel.setMobileTwo(mobileTwoInput.getText().toString());
    businessModel.setEmailId(emailInput.getText().toString());
    businessModel.setLandlineNo(landlineInput.getText().toString());
    businessModel.setPincode(pincodeInput.getText().toString());
    businessModel.setFaxNo(faxInput.getText().toString());
    businessModel.setGstinNo(gstinInput.getText().toString());
    businessModel.setGstType(gstType);
    listener.submitStepData(businessModel, 2);
    callback.goToNextStep();

  }

  @Override
  public void onError(com.stepstone.stepper.VerificationError error) {

  }

  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    callback.goToPrevStep();
  }
}
