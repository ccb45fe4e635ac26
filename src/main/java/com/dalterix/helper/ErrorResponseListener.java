package com.dalterix.helper;

import android.util.Log;

import b.a.a.x;

/**
 * Error handling here is the same as VolleyErrorLogger: an optional dismiss plus a debug log.
 */
final class ErrorResponseListener implements b.a.a.s.a_2 {

    final boolean dismissOnError;

    ErrorResponseListener(boolean dismissOnError) {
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
