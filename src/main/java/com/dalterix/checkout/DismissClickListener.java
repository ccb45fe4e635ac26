/*
 * Closes the result dialog when its button is tapped; the dialog is passed in at construction
 * because each showResultDialog call builds a new one.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TeaSelectionFragment fragment;
    final Dialog dialog;

    DismissClickListener(TeaSelectionFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
