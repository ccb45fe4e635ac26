/*
 * Row click handler for the order summary list. It takes the tapped Order's detail lines and
 * passes them to ThisMonthOrderFragment.showOrderDetails; the view and position arguments are
 * ignored.
 */
package com.dalterix.checkout;

import android.view.View;

import com.dalterix.adapter.OrderSummaryAdapter;
import com.dalterix.model.Order;

import java.util.List;

class OrdersItemClickListener implements OrderSummaryAdapter.OnOrderSummaryClickListener {
    final ThisMonthOrderFragment fragment;

    OrdersItemClickListener(ThisMonthOrderFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(View view, Order order, int position) {

        List<Order.OrderDetail> orderDetails = order.getOrderDetails();
        fragment.showOrderDetails(orderDetails);

    }
}
