package com.dalterix.checkout;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.c_2 {
    final OrderHistoryFragment orderHistory;

    TabSelectedListener(OrderHistoryFragment details) {
        this.orderHistory = details;
    }

    @Override
    public void a(TabLayout.f tab) {
    }

    @Override
    public void b(TabLayout.f tab) {
    }

    @Override
    public void c(TabLayout.f tab) {
        orderHistory.selectTab(tab.c());
    }
}
