/*
 * Dialog button handler that dismisses the dialog and then finishes the OrderTea activity, closing
 * the whole ordering screen rather than only the dialog.
 */
package com.dalterix;

import android.app.Dialog;
import android.view.View;

class OrderTeaCloseListener implements View.OnClickListener {

    final OrderTea tea;
    final Dialog dialog;

    OrderTeaCloseListener(OrderTea tea, Dialog dialog) {

        this.tea = tea;
        this.dialog = dialog;

    }


    @Override
    public void onClick(View v) {

        dialog.dismiss();
        tea.finish();


    }
}
