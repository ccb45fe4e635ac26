/*
 * Dialog button handler that restarts the app flow at SplashScreen and finishes
 * ApplyForSuppyChainActivity so the form does not stay in the back stack; the dialog is dismissed
 * last.
 */
package com.dalterix;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SupplyChainLogoutListener implements View.OnClickListener {

    final ApplyForSuppyChainActivity activity;
    final Dialog dialog;

    SupplyChainLogoutListener(ApplyForSuppyChainActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.context, SplashScreen.class);
        activity.startActivity(intent);
        activity.finish();
        dialog.dismiss();

    }
}
