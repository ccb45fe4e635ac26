/*
 * Forwards a click to ApplyJobFragment.showDatePicker, so the picker itself is handled in the
 * fragment.
 */
package com.dalterix.checkout;

import android.view.View;

/**
 * Opens the owner's date picker on any click; the clicked view is ignored.
 */
class DobClickListener implements View.OnClickListener {
    final ApplyJobFragment owner;

    DobClickListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.showDatePicker();
    }
}
