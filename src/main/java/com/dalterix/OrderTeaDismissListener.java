/*
 * Dialog button handler that only dismisses the dialog and leaves OrderTea open, unlike
 * OrderTeaCloseListener, which also finishes the activity.
 */
package com.dalterix;

import android.app.Dialog;
import android.view.View;

class OrderTeaDismissListener implements View.OnClickListener {

    final OrderTea tea;
    final Dialog dialog;

    OrderTeaDismissListener(OrderTea tea, Dialog dialog) {

        this.tea = tea;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
