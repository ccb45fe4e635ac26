/*
 * Opens the phone dialer with a fixed number already filled in, then dismisses the dialog that
 * holds the button. ACTION_DIAL only fills in the number and the user still presses call, so no
 * call permission is needed.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the same fixed number as WhatsAppClickListener and then closes the owning
 * dialog.
 */
final class CallClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    CallClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "+910000000000"));
        context.startActivity(callIntent);
        dialog.dismiss();
    }
}
