/*
 * Click handler that closes the dialog given at construction. When a click arrives, only the
 * dialog is touched, whichever view was tapped.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final PreviousMonthOrderFragment orderListFragment;
    final Dialog dialog;

    DialogDismissListener(PreviousMonthOrderFragment orderListFragment, Dialog dialog) {
        this.orderListFragment = orderListFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
