/*
 * Maps the checked taste radio button to the numeric code held in TeaSelectionFragment.taste,
 * which GenerateClickListener and generateRecommendation read.
 */
package com.dalterix.checkout;

import android.widget.RadioGroup;

import com.dalterix.R;

/**
 * Taste RadioGroup OnCheckedChangeListener
 */
class TasteChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TeaSelectionFragment fragment;

    TasteChangeListener(TeaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbStrong:
                fragment.taste = 1;
                break;
            case R.id.rbStrongAndSweet:
                fragment.taste = 2;
                break;
            case R.id.rbSweet:
                fragment.taste = 3;
                break;
            // Any other id, including -1 when the group is cleared, resets taste to 0, so Generate
            // asks for a taste again.
            default:
                fragment.taste = 0;
                break;
        }
    }
}
