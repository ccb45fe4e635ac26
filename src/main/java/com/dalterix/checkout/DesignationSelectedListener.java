/*
 * Spinner listener for ApplyJobFragment's designation field. It copies the picked designation's id
 * and name into the fragment's positionIndex and designationText, or resets both for the header
 * row. It also clears the field's validation error once a real designation is picked.
 */
package com.dalterix.checkout;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalterix.model.BusinessType;
import com.dalterix.helper.DialogUtils;

class DesignationSelectedListener implements AdapterView.OnItemSelectedListener {
    final ApplyJobFragment owner;

    DesignationSelectedListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(Color.WHITE);
        DialogUtils.noOp("position","" + position);

        // Position 0 is the "nothing selected" row
        if (position > 0) {
            // Row 0 is the header, so rows are offset by one from designationItems; position 3
            // reads index 2.
            BusinessType designation = owner.designationItems.get(position - 1);
            // positionIndex holds the designation's id from the list, not its spinner position.
            owner.positionIndex = designation.getId();
            owner.designationText = designation.getName();
            DialogUtils.noOp("name","" + designation.getName());
            // Clears an earlier validation error only once a real designation is picked.
            owner.tilDesignation.setErrorEnabled(false);
        } else {
            // Id 0 with empty text marks that no designation is chosen.
            owner.positionIndex = 0;
            owner.designationText = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
