/*
 * Callback for the notification request that passes the result's string form to
 * NotificationListActivity.loadNotifications; a null result throws before that call.
 */
package com.dalterix;

import com.dalterix.helper.Callback;

class NotificationResponseListener implements Callback {

    final NotificationListActivity activity;

    NotificationResponseListener(NotificationListActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onResult(Object result) {

        activity.loadNotifications(result.toString());

    }
}
