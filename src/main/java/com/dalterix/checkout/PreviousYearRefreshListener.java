package com.dalterix.checkout;

import android.support.v4.widget.SwipeRefreshLayout;

class PreviousYearRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderSummaryFragment fragment;

    PreviousYearRefreshListener(OrderSummaryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchOrders();
    }
}
