/*
 * Passes the request result, as a string, to the feedback screen's handleResponse so the reply can
 * be parsed and shown.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class FeedbackResponseListener implements Callback {

    final FeedbackFragment fragment;


    FeedbackResponseListener(final FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.handleResponse(result.toString());
    }
}
