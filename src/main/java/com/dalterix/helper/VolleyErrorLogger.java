package com.dalterix.helper;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog if asked, and logs the error only when showLog is on.
 */
final class VolleyErrorLogger implements com.android.volley.Response.ErrorListener {

    final boolean dismissOnError;
    final Dialog progressDialog = RequestHelper.progressDialog;

    VolleyErrorLogger(boolean dismissOnError) {
        this.dismissOnError = dismissOnError;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dismissOnError) {
            progressDialog.dismiss();
        }
        if (RequestHelper.showLog) {
            Log.e("onErrorResponse", error.toString());

        }
    }
}
