/*
 * A callback that forwards its result as text to the owning ApplyJobFragment's handleResponse,
 * which is the same path as ApplyWithoutResumeCallback.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class ApplyWithResumeCallback implements Callback {
    final ApplyJobFragment owner;

    ApplyWithResumeCallback(ApplyJobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // Passes the result's toString() to handleResponse, so result must be non-null.
        this.owner.handleResponse(result.toString());
    }
}
