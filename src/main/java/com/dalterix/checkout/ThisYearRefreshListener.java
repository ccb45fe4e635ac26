/*
 * Pull-to-refresh handler: a swipe reloads the records through ThisYearFragment.loadRecords.
 */
package com.dalterix.checkout;

import android.support.v4.widget.SwipeRefreshLayout;

class ThisYearRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ThisYearFragment fragment;

    ThisYearRefreshListener(ThisYearFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRecords();
    }
}
