/*
 * Bridges the notification adapter's click callback to the activity: a tapped item opens its
 * detail dialog through showDetailDialog, and the view and position arguments are ignored.
 */
package com.dalterix;

import android.view.View;

import com.dalterix.adapter.NotificationAdapter;
import com.dalterix.model.NotificationItem;

class NotificationItemClickListener implements NotificationAdapter.OnNotificationClickListener {

    final NotificationListActivity activity;

    NotificationItemClickListener(NotificationListActivity activity) {

        this.activity = activity;

    }


    @Override
    public void onItemClick(View v, NotificationItem item, int pos) {

        activity.showDetailDialog(item);

    }
}
