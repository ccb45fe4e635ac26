/*
 * Volley success listener for string bodies. It optionally closes the progress dialog if that is
 * still showing, logs the raw body when RequestHelper.showLog is set, then passes the string to
 * the callback.
 */
package com.dalterix.helper;

import android.app.Dialog;
import android.util.Log;

final class DismissingStringListener implements com.android.volley.Response.Listener<String> {

    final boolean dismissOnSuccess;
    /**
     * Read once when the listener is created; a dialog assigned to RequestHelper.progressDialog
     * later is not seen here.
     */
    final Dialog progressDialog = RequestHelper.progressDialog;
    final Callback callback;

    DismissingStringListener(boolean dismissOnSuccess, Callback callback) {
        this.dismissOnSuccess = dismissOnSuccess;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (dismissOnSuccess) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (RequestHelper.showLog) {
            Log.e("onResponse", response);
        }
        callback.onResult(response);
    }
}
