package com.dalterix.helper;

import com.android.volley.VolleyError;

/**
 * Only dismisses the shared progress dialog on error; the error is neither logged nor forwarded.
 */
final class DismissErrorListener implements com.android.volley.Response.ErrorListener {

    final boolean dismissOnError;

    DismissErrorListener(boolean dismissOnError) {
        this.dismissOnError = dismissOnError;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dismissOnError) {
            RequestHelper.progressDialog.dismiss();
        }
    }
}
