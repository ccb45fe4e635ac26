/*
 * Click handler that only dismisses the dialog given at construction; the update dialog's No
 * button uses it.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
