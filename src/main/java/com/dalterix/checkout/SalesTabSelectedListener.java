/*
 * Passes each newly selected tab's position (0 for this year, 1 for previous years) to
 * SalesReportTabsFragment.selectTab. Unselect and reselect do nothing, so tapping the current tab
 * does not reload it.
 */
package com.dalterix.checkout;

import android.support.design.widget.TabLayout;

class SalesTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final SalesReportTabsFragment fragment;

    SalesTabSelectedListener(SalesReportTabsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectTab(tab.getPosition());
    }
}
