package com.dalterix.helper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Closes the dialog, then opens this app's store page through a market URI.
 */
final class MarketClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Context context;

    MarketClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone whether or not the launch succeeds.
        dialog.dismiss();
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            context.startActivity(marketIntent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
