/*
 * Callback for the product list request that passes the result's string form to
 * OrderTea.parseProducts.
 */
package com.dalterix;

import com.dalterix.helper.Callback;

class OrderTeaResponseListener implements Callback {

    final OrderTea tea;

    OrderTeaResponseListener(OrderTea tea) {

        this.tea = tea;

    }

    @Override
    public void onResult(Object result) {

        tea.parseProducts(result.toString());

    }
}
