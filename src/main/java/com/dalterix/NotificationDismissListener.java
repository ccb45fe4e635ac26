/*
 * Click handler that only dismisses the given dialog; nothing in NotificationListActivity is
 * changed, so the list and its state stay as they were.
 */
package com.dalterix;

import android.app.Dialog;
import android.view.View;

class NotificationDismissListener implements View.OnClickListener {

    final NotificationListActivity activity;
    final Dialog dialog;

    NotificationDismissListener(NotificationListActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
