/*
 * Runs when Firebase returns the instance-ID result: it stores the token on the shared
 * SplashScreen, saves it through that screen's session with the screen's context, and logs it.
 */
package com.dalterix;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

class TokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    final SplashScreen splashScreen;

    TokenSuccessListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        // The field is set first because the save call and the log below both read the token back
        // from it.
        splashScreen.fcmToken = instanceIdResult.getToken();
        splashScreen.session.saveFirebaseToken(splashScreen.context, splashScreen.fcmToken);
        Log.e("Token", splashScreen.fcmToken);
    }
}
