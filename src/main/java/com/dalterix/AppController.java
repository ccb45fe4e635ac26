/*
 * Keeps a static reference to the running Application, set in onCreate. Code outside any activity
 * can then reach the lazily built Volley queue through getInstance().getRequestQueue() or
 * addToRequestQueue.
 */
package com.dalterix;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application. Holds the one Volley queue that RequestHelper.requestString adds to.
 */
public class AppController extends Application {

    private static AppController instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so getInstance is non-null
        // from then on. Before this line it returns null.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Created on first use, on the application context so it outlives any activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
