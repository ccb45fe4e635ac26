package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class OrdersResponseListener implements Callback {
    final OrderSummaryFragment fragment;

    OrdersResponseListener(OrderSummaryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object _result) {
        fragment.parseOrders(_result.toString());
    }
}
