/*
 * Click handler for the date-of-birth view; each click asks the personal-details step to open its
 * birth-date picker.
 */
package com.dalterix.checkout;

import android.view.View;

class OpenDatePickerListener implements View.OnClickListener {

    final PersonalDetailsStep fragment;


    OpenDatePickerListener(final PersonalDetailsStep fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showDatePicker();
    }
}
