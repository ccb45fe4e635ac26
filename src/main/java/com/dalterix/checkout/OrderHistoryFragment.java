package com.dalterix.checkout;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.Objects;

public class OrderHistoryFragment extends android.support.v4.app.l {
    TabLayout tabLayout;
    View rootView;
    OrderSummaryFragment2 allOrdersFragment;
    OrderSummaryFragment thisMonthFragment;
    PreviousMonthOrderFragment previousMonthFragment;

    void selectTab(int position) {
        android.support.v4.app.l fragment = null;
        switch (position) {
            case 0:
                fragment = allOrdersFragment;
                break;
            case 1:
                fragment = thisMonthFragment;
                break;
            case 2:
                fragment = previousMonthFragment;
                break;
            default:
                return;
        }
        showChildFragment(fragment);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        ((PrimaryDashboard) Objects.requireNonNull(f())).selectNavigationItemByTitle("Order History");
        rootView = inflater.inflate(R.layout.fragment_order_summery_tab,
                container, false);
        tabLayout = rootView.findViewById(R.id.tabs);
        allOrdersFragment = new OrderSummaryFragment2();
        thisMonthFragment = new OrderSummaryFragment();
        previousMonthFragment = new PreviousMonthOrderFragment();
        TabLayout.f details = tabLayout.b();
        details.b("All Order");
        tabLayout.a(details, true);

        details = tabLayout.b();
        details.b("This Month");
        tabLayout.a(details);

        details = tabLayout.b();
        details.b("Previous Month");
        tabLayout.a(details);

        selectTab(0);

        tabLayout.a(new TabSelectedListener(this));

        return rootView;
    }

    public void showChildFragment(android.support.v4.app.l fragment) {
        android.support.v4.app.F fragmentTransaction = Objects.requireNonNull(f()).f().a();
        fragmentTransaction.a(R.id.frame_container, fragment);
        fragmentTransaction.a();
    }
}
