package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog given at construction when it is clicked.
 */
class DialogDismissListener2 implements View.OnClickListener {
    final Dialog dialog;
    final OrderSummaryFragment2 fragment;

    DialogDismissListener2(OrderSummaryFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
