/*
 * Spinner listener that copies the chosen education option's id and name into ApplyJobFragment and
 * clears that field's error. It also shows or hides the extra qualification input depending on the
 * chosen id.
 */
package com.dalterix.checkout;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalterix.model.EducationOption;
import com.dalterix.helper.DialogUtils;

class EducationSelectedListener implements AdapterView.OnItemSelectedListener {
    final ApplyJobFragment owner;

    EducationSelectedListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(Color.WHITE);
        if (position > 0) {
            // Row 0 is the header, so position 2 reads educationItems index 1.
            EducationOption education = this.owner.educationItems.get(position - 1);
            // educationIndex is the option's id from educationItems, not the row position, so the
            // visibility test below depends on the ids held in that list.
            this.owner.educationIndex = education.getId();
            this.owner.educationName = education.getName();
            DialogUtils.noOp("name", "" + education.getName());
            this.owner.tilEduId.setErrorEnabled(false);
            // The extra education field shows only for ids above 2; ids 1 and 2 hide it.
            this.owner.etEducationQualification.setVisibility(this.owner.educationIndex > 2 ? View.VISIBLE : View.GONE);
        } else {
            // The header row resets to id 0 but leaves the extra field's visibility as it was.
            this.owner.educationIndex = 0;
            this.owner.educationName = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
