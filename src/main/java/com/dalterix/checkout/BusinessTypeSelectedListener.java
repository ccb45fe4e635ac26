/*
 * Spinner listener that keeps BusinessDetailsStep's businessTypeName in step with the chosen row.
 * It reads names from the fragment's businessTypes list and sets the name to empty on the
 * placeholder row.
 */
package com.dalterix.checkout;

import android.view.View;
import android.widget.AdapterView;

import com.dalterix.helper.DialogUtils;
import com.dalterix.model.BusinessType;

class BusinessTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final BusinessDetailsStep fragment;

    BusinessTypeSelectedListener(BusinessDetailsStep fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.noOp("position", position + "");
        // index 0 is the placeholder entry
        if (position > 0) {
            // Rows are offset by one from the list, so position 1 reads businessTypes index 0. The
            // list must hold exactly one entry per real row.
            BusinessType businessType = this.fragment.businessTypes.get(position - 1);
            fragment.businessTypeName = businessType.getName();
            DialogUtils.noOp("name", businessType.getName() + "");
        } else {
            fragment.businessTypeName = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
