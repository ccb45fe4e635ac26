/*
 * Click handler that only dismisses its dialog; the alert dialog's Done button uses it to close
 * itself.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
