/*
 * Volley error listener that optionally dismisses the progress dialog captured when it was
 * created, and logs the error text when RequestHelper.showLog is set; the error reaches no
 * Callback.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.VolleyError;

final class ErrorResponseListener implements com.android.volley.Response.ErrorListener {

    final boolean dismissOnError;
    final Dialog progressDialog = RequestHelper.progressDialog;

    ErrorResponseListener(boolean dismissOnError) {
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
