/*
 * A stepper page for the contact person's name, designation, birth date and home address. Tapping
 * the birth-date view opens a picker through OpenDatePickerListener, and BirthDateSetListener
 * writes the chosen date back into birthDate and dobView. verifyStep always passes, so Next always
 * copies the four texts into one PersonalModel, submits it as step 1 and advances.
 */
package com.dalterix.checkout;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.stepstone.stepper.StepperLayout;
import com.dalterix.R;
import com.dalterix.model.PersonalModel;

import java.util.Calendar;

public class PersonalDetailsStep extends Fragment implements com.stepstone.stepper.Step,
    com.stepstone.stepper.BlockingStep {

  ViewGroup rootView;
  EditText nameInput;
  EditText designationInput;
  EditText addressInput;
  StepCompletionListener listener;
  PersonalModel personalModel;
  TextView dobView;
  String birthDate = "";


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sc_step_two, container, false);
    personalModel = new PersonalModel();
    nameInput = rootView.findViewById(R.id.etPersonalName);
    dobView = rootView.findViewById(R.id.etPersonalDOB);
    designationInput = rootView.findViewById(R.id.etPersonalDesignation);
    addressInput = rootView.findViewById(R.id.etPersonalResidentAddress);
    dobView.setOnClickListener(new OpenDatePickerListener(this));
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Without a StepCompletionListener host the fragment fails at attach time, since onNextClicked
    // uses listener without a check.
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
    // A null result lets the stepper move on with no checks at all.
    return null;
  }

  @Override
  public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    personalModel.setName(nameInput.getText().toString());
    personalModel.setDesignation(designationInput.getText().toString());
    // The birth date is read from dobView's text, which the picker listener sets in year-month-day
    // form.
    personalModel.setDateOfBirth(dobView.getText().toString());
    personalModel.setResidentAddress(addressInput.getText().toString());
    listener.submitStepData(personalModel, 1);
    callback.goToNextStep();

  }

  @Override
  public void onError(com.stepstone.stepper.VerificationError error) {

  }

  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    callback.goToPrevStep();
  }


  /**
   * Opens the picker on today's month and day 18 years back and caps selectable dates one second
   * before that moment, so no later day can be chosen. Calendar is lenient by default, so a Feb 29
   * start in the non-leap target year rolls to Mar 1 when the cap is built.
   */
  public void showDatePicker() {
    Calendar calendar = Calendar.getInstance();
    int yearSelected = calendar.get(Calendar.YEAR) - 18;
    int monthSelected = calendar.get(Calendar.MONTH);
    int dateSelected = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
        R.style.datepicker, new BirthDateSetListener(this), yearSelected, monthSelected, dateSelected);
    Calendar calendar2 = Calendar.getInstance();
    calendar2.set(yearSelected,monthSelected,dateSelected);
    dialog.getDatePicker().setMaxDate(calendar2.getTimeInMillis()-1000);
    dialog.setTitle("Date of birth");
    dialog.show();
    dobView.setEnabled(true);
  }
}
