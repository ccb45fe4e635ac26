/*
 * Shows the cheque number field of a PaymentConditionFragment while the security-cheque Yes button
 * is checked, and hides it with GONE otherwise.
 */
package com.dalterix.checkout;

import android.view.View;
import android.widget.CompoundButton;

class SecurityChequeVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentConditionFragment owner;

    SecurityChequeVisibilityListener(PaymentConditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.chequeNoLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
