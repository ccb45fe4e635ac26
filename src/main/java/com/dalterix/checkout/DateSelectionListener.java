/*
 * Writes the date picked in a DatePickerDialog into the owning ApplyJobFragment's dateOfBirth
 * field and shows the same text in its dobText view.
 */
package com.dalterix.checkout;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

class DateSelectionListener implements DatePickerDialog.OnDateSetListener {
    final ApplyJobFragment owner;

    DateSelectionListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (view.isShown()) {
            // DatePicker months count from 0, so a pick of (1990, 2, 5) becomes "1990-03-05" with
            // month and day zero-padded to two digits.
            this.owner.dateOfBirth = String.format(Locale.getDefault(), "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
            this.owner.dobText.setText(this.owner.dateOfBirth);
        }
    }
}
