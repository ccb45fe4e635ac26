package com.dalterix.helper;

import android.util.Log;

import b.a.a.x;

/**
 * Dismisses the progress dialog if asked, and logs the error only when debugLogging is on.
 */
final class VolleyErrorLogger implements b.a.a.s.a_2 {

    final boolean dismissOnError;

    VolleyErrorLogger(boolean dismissOnError) {
        this.dismissOnError = dismissOnError;
    }

    @Override
    public void a(x error) {
        if (dismissOnError) {
            RequestHelper.progressDialog.dismiss();
        }
        if (RequestHelper.debugLogging) {
            Log.e("onErrorResponse", error.toString());

        }
    }
}
