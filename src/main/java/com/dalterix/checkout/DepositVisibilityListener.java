/*
 * Shows the deposit amount field of a PaymentConditionFragment while the radio button it listens
 * to is checked, and hides it with GONE otherwise.
 */
package com.dalterix.checkout;

import android.view.View;
import android.widget.CompoundButton;

class DepositVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentConditionFragment owner;

    DepositVisibilityListener(PaymentConditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.depositAmountLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
