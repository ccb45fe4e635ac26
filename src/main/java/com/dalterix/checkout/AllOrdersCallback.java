/*
 * Forwards a request result, as its string form, to the bound AllOrdersFragment's parseOrders
 * method.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class AllOrdersCallback implements Callback {
    final AllOrdersFragment fragment;

    AllOrdersCallback(AllOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.parseOrders(result.toString());
    }
}
