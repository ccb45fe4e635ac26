/*
 * Maps a swipe-to-refresh gesture onto PreviousMonthOrderFragment.fetchOrders, reloading that
 * fragment's orders every time the gesture fires.
 */
package com.dalterix.checkout;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PreviousMonthOrderFragment orderListFragment;

    OrderListRefreshListener(PreviousMonthOrderFragment orderListFragment) {
        this.orderListFragment = orderListFragment;
    }

    @Override
    public void onRefresh() {
        orderListFragment.fetchOrders();
    }
}
