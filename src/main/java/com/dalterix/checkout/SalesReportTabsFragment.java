/*
 * Hosts two sales report tabs, "This Year" and "Previous Years", and swaps the matching child
 * fragment into frame_container. onCreateView reads the starting tab from the "id" argument, adds
 * both tabs with that one preselected and shows its fragment. Only after that does it register
 * SalesTabSelectedListener, so the initial selection causes no second swap. Both child fragments
 * are created once per view and reused on every switch.
 */
package com.dalterix.checkout;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.Objects;

public class SalesReportTabsFragment extends Fragment {
    ThisYearFragment thisYearFragment;
    PreviousYearSalesFragment previousYearFragment;
    TabLayout tabLayout;
    View rootView;
    int selectedTab = 0;
    /**
     * 0 shows the this-year fragment and 1 the previous-years fragment; any other value does
     * nothing.
     */
    void selectTab(int tab) {
        switch (tab) {
            case 0:
                showFragment(thisYearFragment);
                break;
            case 1:
                showFragment(previousYearFragment);
                break;


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimaryDashboard)Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Sales Report");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sales_report_tabs, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        thisYearFragment = new ThisYearFragment();
        previousYearFragment = new PreviousYearSalesFragment();
        // getArguments() must be non-null; a missing "id" reads as 0, which opens the first tab.
        selectedTab = getArguments().getInt("id");
        if (selectedTab == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("This Year"));
            tabLayout.addTab(tabLayout.newTab().setText("Previous Years"), true);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("This Year"), true);
            tabLayout.addTab(tabLayout.newTab().setText("Previous Years"));
        }
        selectTab(selectedTab);
        tabLayout.addOnTabSelectedListener(new SalesTabSelectedListener(this));
        return rootView;
    }

    public void showFragment(final Fragment fragment) {
        // Uses the activity's fragment manager, not this fragment's child manager, to fill
        // frame_container.
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }
}
