package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final OrderSummaryFragment fragment;

    final Dialog dialog;


    DismissDialogListener(final OrderSummaryFragment fragment,
                   Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
