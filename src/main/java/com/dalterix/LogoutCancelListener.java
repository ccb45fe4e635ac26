/*
 * Cancel button handler for the logout confirmation dialog; it only dismisses the dialog, leaving
 * the stored session and the dashboard state unchanged.
 */
package com.dalterix;

import android.app.Dialog;
import android.view.View;

class LogoutCancelListener implements View.OnClickListener {

    final PrimaryDashboard dashboard;
    final Dialog dialog;

    LogoutCancelListener(PrimaryDashboard dashboard, Dialog dialog) {

        this.dashboard = dashboard;
        this.dialog = dialog;

    }


    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
