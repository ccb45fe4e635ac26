/*
 * Turns a swipe-to-refresh gesture into a call to AllOrdersFragment.fetchOrders, so the order list
 * is reloaded every time the gesture fires.
 */
package com.dalterix.checkout;

import android.support.v4.widget.SwipeRefreshLayout;

class AllOrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AllOrdersFragment allOrdersFragment;

    AllOrdersRefreshListener(AllOrdersFragment allOrdersFragment) {
        this.allOrdersFragment = allOrdersFragment;
    }

    @Override
    public void onRefresh() {
        allOrdersFragment.fetchOrders();
    }
}
