package com.dalterix.checkout;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Inverted compared with the other visibility listeners: the days field hides while Advance is
 * checked.
 */
class NoOfDaysVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentConditionFragment owner;

    NoOfDaysVisibilityListener(PaymentConditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The number of days only applies when payment is not in advance
        owner.noOfDaysLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }
}
