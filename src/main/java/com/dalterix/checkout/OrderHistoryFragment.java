/*
 * Hosts the order history screen: a three-tab bar (all orders, this month, previous month) whose
 * selection swaps the matching child fragment into frame_container. The three fragments are
 * created fresh each time the view is built. TabSelectedListener routes later tab changes back
 * into selectTab.
 */
package com.dalterix.checkout;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.Objects;

public class OrderHistoryFragment extends android.support.v4.app.Fragment {
    TabLayout tabLayout;
    View rootView;
    AllOrdersFragment allOrdersFragment;
    ThisMonthOrderFragment thisMonthFragment;
    PreviousMonthOrderFragment previousMonthFragment;

    /**
     * Positions outside 0 to 2 return without starting a transaction, so an unknown tab leaves the
     * current child in place.
     */
    void selectTab(int position) {
        android.support.v4.app.Fragment fragment = null;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        ((PrimaryDashboard) Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Order History");
        rootView = inflater.inflate(R.layout.fragment_order_summery_tab,
                container, false);
        tabLayout = rootView.findViewById(R.id.tabs);
        allOrdersFragment = new AllOrdersFragment();
        thisMonthFragment = new ThisMonthOrderFragment();
        previousMonthFragment = new PreviousMonthOrderFragment();
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("All Order");
        // Passing true marks the first tab as selected. The listener is attached only afterwards,
        // so that selection triggers nothing, which is why selectTab(0) is called explicitly
        // below.
        tabLayout.addTab(tab, true);

        tab = tabLayout.newTab();
        tab.setText("This Month");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("Previous Month");
        tabLayout.addTab(tab);

        selectTab(0);

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        return rootView;
    }

    /**
     * Uses the activity's fragment manager rather than a child manager. commit() schedules the
     * replacement to happen asynchronously, not immediately.
     */
    public void showChildFragment(android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }
}
