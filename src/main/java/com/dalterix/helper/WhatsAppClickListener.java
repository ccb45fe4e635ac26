/*
 * Click handler for the contact dialog's WhatsApp icon: it asks DialogUtils.openWhatsApp to open a
 * chat with a fixed number, then closes the dialog whether or not the chat opened.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class WhatsAppClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    WhatsAppClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.openWhatsApp(context, "+910000000000");
        dialog.dismiss();
    }
}
