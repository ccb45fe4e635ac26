package com.dalterix.checkout;

import android.util.Log;

import com.dalterix.helper.Callback;

class ChangePasswordResponseListener implements Callback {
    final ChangePasswordFragment fragment;

    ChangePasswordResponseListener(ChangePasswordFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object _result) {
        fragment.handleResponse(_result.toString());
        Log.e("response", _result.toString());

    }
}
