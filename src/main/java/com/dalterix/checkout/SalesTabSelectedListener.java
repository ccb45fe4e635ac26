package com.dalterix.checkout;

import android.support.design.widget.TabLayout;

class SalesTabSelectedListener implements TabLayout.c_2 {
    final SalesReportTabsFragment fragment;

    SalesTabSelectedListener(SalesReportTabsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {
        fragment.selectTab(tab.c());
    }
}
