/*
 * A Runnable that opens PrimaryDashboard from the given splash screen, then finishes the splash so
 * Back does not return to it.
 */
package com.dalterix;

import android.content.Intent;

class SplashNavigationTask implements Runnable {
    final SplashScreen splashScreen;

    SplashNavigationTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splashScreen, PrimaryDashboard.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
    }
}
