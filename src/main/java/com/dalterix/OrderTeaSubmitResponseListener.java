/*
 * Callback for the order submission that passes the result's string form to
 * OrderTea.handleOrderResponse.
 */
package com.dalterix;

import com.dalterix.helper.Callback;

class OrderTeaSubmitResponseListener implements Callback {

    final OrderTea tea;

    OrderTeaSubmitResponseListener(OrderTea tea) {

        this.tea = tea;

    }


    @Override
    public void onResult(Object result) {

        tea.handleOrderResponse(result.toString());

    }
}
