/*
 * Forwards a tapped order-summary row to AllOrdersFragment by passing that order's detail list to
 * showOrderDetails. The view and position arguments are not consulted.
 */
package com.dalterix.checkout;

import android.view.View;

import com.dalterix.adapter.OrderSummaryAdapter;
import com.dalterix.model.Order;

import java.util.List;

class AllOrdersItemClickListener implements OrderSummaryAdapter.OnOrderSummaryClickListener {
    final AllOrdersFragment allOrdersFragment;

    AllOrdersItemClickListener(AllOrdersFragment allOrdersFragment) {
        this.allOrdersFragment = allOrdersFragment;
    }

    @Override
    public void onItemClick(View view, Order order, int position) {
        List<Order.OrderDetail> orderDetailsList = order.getOrderDetails();
        allOrdersFragment.showOrderDetails(orderDetailsList);

    }
}
