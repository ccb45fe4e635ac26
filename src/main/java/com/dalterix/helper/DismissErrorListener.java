package com.dalterix.helper;

import android.app.Dialog;

import com.android.volley.VolleyError;

/**
 * Only dismisses its request's progress dialog on error; the error is neither logged nor forwarded.
 */
final class DismissErrorListener implements com.android.volley.Response.ErrorListener {

    final boolean dismissOnError;
    final Dialog progressDialog = RequestHelper.progressDialog;

    DismissErrorListener(boolean dismissOnError) {
        this.dismissOnError = dismissOnError;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dismissOnError) {
            progressDialog.dismiss();
        }
    }
}
