package com.dalterix.helper;

import android.app.Dialog;

import org.json.JSONObject;

/**
 * Passes the parsed JSON to the callback, optionally dismissing its request's progress dialog first.
 */
final class JsonResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final boolean dismissOnSuccess;
    final Dialog progressDialog = RequestHelper.progressDialog;
    final Callback callback;

    JsonResponseListener(boolean dismissOnSuccess, Callback callback) {
        this.dismissOnSuccess = dismissOnSuccess;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (dismissOnSuccess) {
            // The dialog shown for this request must be non-null whenever dismissOnSuccess is true.
            progressDialog.dismiss();
        }
        callback.onResult(response);
    }
}
