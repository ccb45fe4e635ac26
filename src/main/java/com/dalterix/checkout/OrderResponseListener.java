/*
 * Passes a finished request's result, converted with toString, to
 * PreviousMonthOrderFragment.parseOrders. A null result would throw before parsing starts.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class OrderResponseListener implements Callback {
    final PreviousMonthOrderFragment orderListFragment;

    OrderResponseListener(PreviousMonthOrderFragment orderListFragment) {
        this.orderListFragment = orderListFragment;
    }

    @Override
    public void onResult(Object result) {
        orderListFragment.parseOrders(result.toString());
    }
}
