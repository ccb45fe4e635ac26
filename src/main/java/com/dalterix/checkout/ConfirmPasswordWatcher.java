/*
 * Attached to ChangePasswordFragment's confirm-password field. It writes only the host's
 * confirmPasswordLayout, and the before-change and after-change hooks do nothing.
 */
package com.dalterix.checkout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the confirm password error as soon as the text changes.
 */
class ConfirmPasswordWatcher implements TextWatcher {
    final ChangePasswordFragment host;

    ConfirmPasswordWatcher(ChangePasswordFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, so the error goes away at the first edit instead of at the next
        // check.
        this.host.confirmPasswordLayout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
