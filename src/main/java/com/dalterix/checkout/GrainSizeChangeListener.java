/*
 * Turns the checked radio button of a grain-size group into a number on the owner fragment's
 * grainSize field, so the fragment reads the current choice from that field rather than from the
 * group.
 */
package com.dalterix.checkout;

import android.widget.RadioGroup;

import com.dalterix.R;

class GrainSizeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final TeaSelectionFragment owner;

    GrainSizeChangeListener(TeaSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbSmall:
                owner.grainSize = 1;
                break;
            case R.id.rbMedium:
                owner.grainSize = 2;
                break;
            case R.id.rbBig:
                owner.grainSize = 3;
                break;

            // Any other id resets the size to 0, including -1, which the group passes when its
            // check is cleared.
            default:
                owner.grainSize = 0;
                break;
        }
    }
}
