/*
 * Button click handler that dismisses the dialog passed in at construction, so a dialog's own
 * button can close it.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ThisMonthOrderFragment fragment;

    final Dialog dialog;


    DismissDialogListener(final ThisMonthOrderFragment fragment,
                   Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
