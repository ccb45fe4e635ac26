/*
 * Static helpers that build the app's custom dialogs, a centered toast, and outgoing share, store
 * and chat intents. Every dialog builder follows one order: drop the title feature, clear the
 * window background, inflate a layout, find its views, attach a small listener class that holds
 * the Dialog, then show it. Those listeners close the dialog and sometimes start another action;
 * the contact dialog's WhatsApp icon routes back into openWhatsApp.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.R;

import java.net.URLEncoder;

public class DialogUtils {

    public static void showContactDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window feature requests after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Transparent so that only the layout's own drawn shape shows; getWindow can return
            // null, which is caught and printed.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.custome_dialog_contact_us);
        dialog.setCancelable(true);

        ImageView ivWhatsApp = (ImageView) dialog.findViewById(R.id.ivWhatsapp);
        ImageView ivCall = (ImageView) dialog.findViewById(R.id.ivCall);

        // Each listener keeps the dialog so it can dismiss it after acting.
        ivWhatsApp.setOnClickListener(new WhatsAppClickListener(context, dialog));
        ivCall.setOnClickListener(new CallClickListener(context, dialog));

        dialog.show();
    }

    /**
     * Opens a chat with the given number through the public send link, pinned to the com.whatsapp
     * package; the text parameter carries no message.
     */
    public static void openWhatsApp(Context context, String phoneNumberWithCountryCode) {
        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String encodedMsg = URLEncoder.encode("", "UTF-8");
            String url = "https://api.whatsapp.com/send?phone=" + phoneNumberWithCountryCode + "&text=" + encodedMsg;
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            // resolveActivity is null when no installed app in that package handles the link, and
            // the call then ends silently with no feedback.
            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
            }
        } catch (Exception e) {
            // Any failure, from encoding or from startActivity, is printed and swallowed.
            e.printStackTrace();
        }
    }

    public static void showAlertDialog(Context context, String title, String msg, String btnText) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.custome_dialog_alert_only);
        // Not cancelable: back presses and outside taps are ignored, so the Done button's
        // DismissClickListener is the only way to close it.
        dialog.setCancelable(false);

        TextView tvAlertTitle = (TextView) dialog.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMessage = (TextView) dialog.findViewById(R.id.tvAlertMessage);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDone);

        tvAlertTitle.setText(title);
        tvAlertMessage.setText(msg);
        btnDone.setText(btnText);

        btnDone.setOnClickListener(new DismissClickListener(dialog));

        dialog.show();
    }

    public static void noOp(String title, String msg) {
        return;
    }

    public static void showUpdateDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.custome_dialog_alert_two_buttons);
        dialog.setCancelable(true);

        TextView mMsg = (TextView) dialog.findViewById(R.id.tvAlertMessage);
        // Reuses the two-button layout's ids: btnLogout becomes Yes and btnCancel becomes No.
        Button btnYes = dialog.findViewById(R.id.btnLogout);
        Button btnNo = dialog.findViewById(R.id.btnCancel);

        btnNo.setText("No");
        btnYes.setText("Yes");
        mMsg.setText("New version of app is available.\nDo you want to update?");
        mMsg.setTextColor(context.getResources().getColor(R.color.colorDelivered));
        btnNo.setOnClickListener(new CancelClickListener(dialog));
        // Yes closes the dialog and opens this app's store page.
        btnYes.setOnClickListener(new MarketClickListener(dialog, context));

        dialog.show();
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // Centered on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void shareApp(Context context, String referCode) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // The shared text is the refer code, a newline, then a store link built from this
            // app's own package name.
            share.putExtra(Intent.EXTRA_TEXT, referCode + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            // The chooser lets the user pick the target app; any exception is swallowed with
            // nothing logged.
            context.startActivity(Intent.createChooser(share, "Share by"));
        } catch (Exception e) {

        }

    }


}
