/*
 * Callback given to RequestHelper by ChangePasswordFragment. It passes the reply's string form to
 * handleResponse and then logs it.
 */
package com.dalterix.checkout;

import android.util.Log;

import com.dalterix.helper.Callback;

class ChangePasswordResponseListener implements Callback {
    final ChangePasswordFragment fragment;

    ChangePasswordResponseListener(ChangePasswordFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.handleResponse(result.toString());
        Log.e("response", result.toString());

    }
}
