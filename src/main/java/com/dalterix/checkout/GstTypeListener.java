/*
 * Stores the GST option picked in the radio group into BusinessDetailsStep.gstType as a code
 * string: regular gives "0", composition "1" and not applicable "2". Any other checked id,
 * including -1 when the group is cleared, leaves the earlier value unchanged.
 */
package com.dalterix.checkout;

import android.widget.RadioGroup;

import com.dalterix.R;

class GstTypeListener implements RadioGroup.OnCheckedChangeListener {
    final BusinessDetailsStep fragment;

    GstTypeListener(BusinessDetailsStep fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbGSTReguler:
                this.fragment.gstType = "0";
                break;
            case R.id.rbGSTComposition:
                this.fragment.gstType = "1";
                break;
            case R.id.rbGSTNotApplicable:
                this.fragment.gstType = "2";
                break;
            default:
                break;
        }

    }
}
