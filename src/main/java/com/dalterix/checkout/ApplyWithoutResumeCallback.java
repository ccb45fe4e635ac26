/*
 * A callback that hands its result as text to ApplyJobFragment.handleResponse. Its body matches
 * ApplyWithResumeCallback, so both replies end in the same handler.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class ApplyWithoutResumeCallback implements Callback {
    final ApplyJobFragment owner;

    ApplyWithoutResumeCallback(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // Passes the result's toString() to handleResponse, so result must be non-null.
        this.owner.handleResponse(result.toString());
    }
}
