/*
 * Turns a pull-to-refresh gesture into a new order fetch on the this-month fragment. parseOrders
 * in that fragment is where the spinner is stopped.
 */
package com.dalterix.checkout;

import android.support.v4.widget.SwipeRefreshLayout;

class ThisMonthRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ThisMonthOrderFragment fragment;

    ThisMonthRefreshListener(ThisMonthOrderFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchOrders();
    }
}
