/*
 * Handles a tap on a previous-month order row by passing only that order's detail lines to the
 * fragment, which presents them. The tapped view and the position are ignored.
 */
package com.dalterix.checkout;

import android.view.View;

import com.dalterix.adapter.OrderSummaryAdapter;
import com.dalterix.model.Order;

import java.util.List;

class PreviousMonthItemClickListener implements OrderSummaryAdapter.OnOrderSummaryClickListener {
    final PreviousMonthOrderFragment orderListFragment;

    PreviousMonthItemClickListener(PreviousMonthOrderFragment orderListFragment) {
        this.orderListFragment = orderListFragment;
    }

    @Override
    public void onItemClick(View view, Order order, int position) {
        // The list is passed as the order holds it, which may be empty or null.
        List<Order.OrderDetail> orderDetailsList = order.getOrderDetails();
        orderListFragment.showOrderDetails(orderDetailsList);

    }
}
