/*
 * Delivers a finished profile request's result, as text via toString, to
 * ProfileFragment.handleProfileResponse. A null result would throw first.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class ProfileResponseListener implements Callback {
    final ProfileFragment profileFragment;

    ProfileResponseListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResult(Object result) {
        profileFragment.handleProfileResponse(result.toString());
    }
}
