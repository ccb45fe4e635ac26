package com.dalterix.helper;

import android.util.Log;

/**
 * When enabled, the raw response is logged before the callback runs.
 */
final class StringResponseListener implements b.a.a.s.b_2<String> {

    final boolean dismissOnSuccess;
    final Callback callback;

    StringResponseListener(boolean dismissOnSuccess, Callback callback) {
        this.dismissOnSuccess = dismissOnSuccess;
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        if (dismissOnSuccess) {
            // Dismisses without checking isShowing, and needs a non-null dialog.
            RequestHelper.progressDialog.dismiss();
        }
        if (RequestHelper.debugLogging) {
            Log.e("onResponse", response);
        }
        callback.onResult(response);
    }
}
