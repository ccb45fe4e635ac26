/*
 * Wired by showOrderDetails to the Done button of the order-detail dialog. That button then closes
 * only the dialog, and the fragment underneath stays on screen.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog given at construction when it is clicked.
 */
class AllOrdersDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final AllOrdersFragment fragment;

    AllOrdersDialogDismissListener(AllOrdersFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
