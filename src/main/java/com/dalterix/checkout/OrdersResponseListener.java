/*
 * Callback for the orders request; it passes the reply as a string to
 * ThisMonthOrderFragment.parseOrders.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class OrdersResponseListener implements Callback {
    final ThisMonthOrderFragment fragment;

    OrdersResponseListener(ThisMonthOrderFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.parseOrders(result.toString());
    }
}
