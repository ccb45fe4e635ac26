/*
 * Volley success listener for string bodies. It optionally dismisses the progress dialog captured
 * at construction, logs the body when RequestHelper.showLog is set, then passes it to the
 * callback.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.util.Log;

final class StringResponseListener implements com.android.volley.Response.Listener<String> {

    final boolean dismissOnSuccess;
    final Dialog progressDialog = RequestHelper.progressDialog;
    final Callback callback;

    StringResponseListener(boolean dismissOnSuccess, Callback callback) {
        this.dismissOnSuccess = dismissOnSuccess;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (dismissOnSuccess) {
            // Unlike DismissingStringListener, this dismisses without first checking isShowing.
            progressDialog.dismiss();
        }
        if (RequestHelper.showLog) {
            Log.e("onResponse", response);
        }
        callback.onResult(response);
    }
}
