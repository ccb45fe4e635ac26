/*
 * Runnable posted with a two-second delay that clears the dashboard's exitPending flag, ending the
 * double-back exit window.
 */
package com.dalterix;

class ExitFlagResetTask implements Runnable {

    final PrimaryDashboard dashboard;

    ExitFlagResetTask(PrimaryDashboard dashboard) {

        this.dashboard = dashboard;

    }


    @Override
    public void run() {

        dashboard.exitPending = false;

    }
}
