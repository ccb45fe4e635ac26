/*
 * Forwards a newly selected tab's index to OrderHistoryFragment.selectTab, which swaps in the
 * matching child fragment. Re-tapping or leaving a tab does nothing, so reselecting a tab never
 * reloads it.
 */
package com.dalterix.checkout;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final OrderHistoryFragment orderHistory;

    TabSelectedListener(OrderHistoryFragment orderHistory) {
        this.orderHistory = orderHistory;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        orderHistory.selectTab(tab.getPosition());
    }
}
