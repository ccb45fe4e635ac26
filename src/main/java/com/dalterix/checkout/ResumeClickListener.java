/*
 * Leaves the permission decision to the job-application fragment. When the check returns false the
 * tap ends here, and a later tap runs the check again.
 */
package com.dalterix.checkout;

import android.view.View;

/**
 * Starts resume picking only when the owner's storage permission check returns true.
 */
class ResumeClickListener implements View.OnClickListener {
    final ApplyJobFragment owner;

    ResumeClickListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.checkStoragePermission()) {
            this.owner.pickResume();
        }
    }
}
