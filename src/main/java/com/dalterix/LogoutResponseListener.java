/*
 * Callback for the logout request that hands the result's string form to
 * PrimaryDashboard.handleLogoutResponse for parsing.
 */
package com.dalterix;

import com.dalterix.helper.Callback;

class LogoutResponseListener implements Callback {

    final PrimaryDashboard dashboard;

    LogoutResponseListener(PrimaryDashboard dashboard) {

        this.dashboard = dashboard;

    }

    @Override
    public void onResult(Object result) {

        dashboard.handleLogoutResponse(result.toString());

    }
}
