package com.dalterix.helper;

import org.json.JSONObject;

/**
 * Passes the parsed JSON to the callback, optionally dismissing the shared progress dialog first.
 */
final class JsonResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final boolean dismissOnSuccess;
    final Callback callback;

    JsonResponseListener(boolean dismissOnSuccess, Callback callback) {
        this.dismissOnSuccess = dismissOnSuccess;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (dismissOnSuccess) {
            // RequestHelper.progressDialog must be non-null whenever dismissOnSuccess is true.
            RequestHelper.progressDialog.dismiss();
        }
        callback.onResult(response);
    }
}
