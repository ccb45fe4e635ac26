package com.dalterix;

import android.content.Intent;

class DashboardLauncher implements Runnable {
    final SplashScreen splashScreen;

    DashboardLauncher(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splashScreen, PrimaryDashboard.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
    }
}
