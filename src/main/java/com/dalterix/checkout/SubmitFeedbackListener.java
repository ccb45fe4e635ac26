/*
 * Submit button handler: submitFeedback runs only after validateForm passes, because validation
 * copies the form input into the fields that are sent.
 */
package com.dalterix.checkout;

import android.view.View;

class SubmitFeedbackListener implements View.OnClickListener {

    final FeedbackFragment fragment;


    SubmitFeedbackListener(final FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (fragment.validateForm()) {
            fragment.submitFeedback();
        }

    }
}
