/*
 * Receives the date chosen in the birth-date picker, stores it on the owning step as
 * year-month-day text and shows it in that step's date view.
 */
package com.dalterix.checkout;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PersonalDetailsStep fragment;


    BirthDateSetListener(final PersonalDetailsStep fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        if (!datePicker.isShown()) {
            return;
        }
        // Picker months start at 0, so month index 0 prints as 01.
        fragment.birthDate = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, dayOfMonth);
        fragment.dobView.setText(this.fragment.birthDate);
    }
}
