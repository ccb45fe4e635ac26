/*
 * Swipe-to-refresh handler that reloads the list by calling the activity's fetchNotifications each
 * time the user pulls down.
 */
package com.dalterix;

import android.support.v4.widget.SwipeRefreshLayout;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NotificationListActivity activity;

    NotificationRefreshListener(NotificationListActivity activity) {

        this.activity = activity;

    }


    @Override
    public void onRefresh() {

        activity.fetchNotifications();

    }
}
