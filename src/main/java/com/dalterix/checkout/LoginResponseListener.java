/*
 * Passes the login result to the fragment's handleLoginResponse as text, then logs the same text.
 * A null result throws at the first toString, so neither step runs.
 */
package com.dalterix.checkout;

import android.util.Log;

import com.dalterix.helper.Callback;

/**
 * Callback for Login
 */

class LoginResponseListener implements Callback {
    final LoginFragment fragment;

    LoginResponseListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.handleLoginResponse(result.toString());
        Log.e("response", result.toString());

    }
}
