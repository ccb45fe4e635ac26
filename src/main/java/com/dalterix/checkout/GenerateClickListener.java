/*
 * Checks that both radio choices were made before asking TeaSelectionFragment for a
 * recommendation.
 */
package com.dalterix.checkout;

import android.view.View;

import com.dalterix.helper.DialogUtils;

class GenerateClickListener implements View.OnClickListener {
    final TeaSelectionFragment fragment;

    GenerateClickListener(TeaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Zero is the unset value for both fields, and grain size is checked first, so at most one
        // toast shows per tap.
        if (fragment.grainSize == 0) {
            DialogUtils.showToast(fragment.getActivity(), "Please select grain size");
        } else if (fragment.taste == 0) {
            DialogUtils.showToast(fragment.getActivity(), "Please select taste");
        } else {
            fragment.generateRecommendation();
        }
    }
}
