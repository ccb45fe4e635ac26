package com.dalterix.checkout;

import com.dalterix.helper.Callback;

/**
 * Hands the raw reply text to the fragment's parseOrders.
 */
class AllOrdersCallback implements Callback {
    final OrderSummaryFragment2 fragment;

    AllOrdersCallback(OrderSummaryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.parseOrders(result.toString());
    }
}
