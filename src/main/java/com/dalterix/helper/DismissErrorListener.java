package com.dalterix.helper;

import b.a.a.x;

/**
 * Only dismisses the shared progress dialog on error; the error is neither logged nor forwarded.
 */
final class DismissErrorListener implements b.a.a.s.a_2 {

    final boolean dismissOnError;

    DismissErrorListener(boolean dismissOnError) {
        this.dismissOnError = dismissOnError;
    }

    @Override
    public void a(x error) {
        if (dismissOnError) {
            RequestHelper.progressDialog.dismiss();
        }
    }
}
