package com.dalterix.checkout;

import android.view.View;

/**
 * Starts resume picking only when the owner's storage permission check returns true.
 */
class ConditionalActionClickListener implements View.OnClickListener {
    final ApplyJobFragment owner;

    ConditionalActionClickListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.checkStoragePermission()) {
            this.owner.pickResume();
        }
    }
}
