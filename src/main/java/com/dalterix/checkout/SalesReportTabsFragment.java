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
        ((PrimaryDashboard)Objects.requireNonNull(f())).selectNavigationItemByTitle("Sales Report");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sales_report_tabs, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        thisYearFragment = new ThisYearFragment();
        previousYearFragment = new PreviousYearSalesFragment();
        selectedTab = k().getInt("id");
        if (selectedTab == 1) {
            tabLayout.a(tabLayout.b().b("This Year"));
            tabLayout.a(tabLayout.b().b("Previous Years"), true);
        } else {
            tabLayout.a(tabLayout.b().b("This Year"), true);
            tabLayout.a(tabLayout.b().b("Previous Years"));
        }
        selectTab(selectedTab);
        tabLayout.a(new SalesTabSelectedListener(this));
        return rootView;
    }

    public void showFragment(final Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(f()).f().a();
        fragmentTransaction.a(R.id.frame_container, fragment);
        fragmentTransaction.a();
    }
}
