// Stand-in for Firebase's FirebaseApp: only the members this app calls.
package com.google.firebase;

import android.content.Context;

/**
 * The default app, made once and kept; it only holds the application context.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Reads no options, unlike Firebase, which returns null without them.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }
}
