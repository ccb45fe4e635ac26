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
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        DialogUtils.noOp("position", i + "");
        // index 0 is the placeholder entry
        if (i > 0) {
            BusinessType businessType = this.fragment.businessTypes.get(i - 1);
            fragment.gstNumber = businessType.getName();
            DialogUtils.noOp("name", businessType.getName() + "");
        } else {
            fragment.gstNumber = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
