/*
 * Launch activity that initializes Firebase, asks for the instance ID with TokenSuccessListener
 * tied to this activity, and after one second runs SplashNavigationTask.
 */
package com.dalterix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalterix.helper.PrefsManager;

public class SplashScreen extends AppCompatActivity {
    PrefsManager session;
    Context context;
    String fcmToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        context = SplashScreen.this;
        session = new PrefsManager();

        // Firebase must be initialized before FirebaseInstanceId.getInstance is called on the next
        // line.
        com.google.firebase.FirebaseApp.initializeApp(context);

        // Passing the activity scopes the listener to its lifecycle, so it is removed once the
        // activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new TokenSuccessListener(this));

        new Handler().postDelayed(new SplashNavigationTask(this), 1000);



    }

}
