/*
 * Hides the error on the change-password screen's old-password field on every text change, so an
 * error set by validation disappears as soon as the user edits that field. The before and after
 * hooks do nothing.
 */
package com.dalterix.checkout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the old password error as soon as the text changes.
 */
class OldPasswordWatcher implements TextWatcher {
    final ChangePasswordFragment host;

    OldPasswordWatcher(ChangePasswordFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.host.oldPasswordLayout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
