/*
 * Hands the dashboard response to HomeLoggedInFragment, converting it with toString so
 * parseDashboard always receives JSON text.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

/**
 * Callback for Dashboard
 */
class DashboardCallback implements Callback {
    final HomeLoggedInFragment fragment;

    DashboardCallback(HomeLoggedInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.parseDashboard(result.toString());
    }
}
