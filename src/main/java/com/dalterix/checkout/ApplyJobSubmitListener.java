/*
 * Submit handler for ApplyJobFragment's form. It only calls the fragment's submitApplication once
 * the fragment's own permission and form checks both pass.
 */
package com.dalterix.checkout;

import android.view.View;

class ApplyJobSubmitListener implements View.OnClickListener {
    final ApplyJobFragment owner;

    ApplyJobSubmitListener(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Short-circuit order: the form is validated only after permission passes, and submission
        // needs both.
        if (this.owner.checkStoragePermission() && owner.validateForm()) {
            this.owner.submitApplication();
        }
    }
}
