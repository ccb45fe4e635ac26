/*
 * Button handler for the feedback success alert. Guests, whose user id is "0", go to
 * HomeGeneralFragment and everyone else to HomeLoggedInFragment, and then the alert is dismissed.
 * The id is read using the fragment's activity as context.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

class NavigateAfterAlertListener implements View.OnClickListener {

    final Dialog dialog;

    final FeedbackFragment feedbackFragment;

    NavigateAfterAlertListener(final FeedbackFragment feedbackFragment, final Dialog dialog) {
        this.feedbackFragment = feedbackFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        if (feedbackFragment.userSession.getUserId(feedbackFragment.getActivity()).equals("0")) {

            feedbackFragment.showFragment(new HomeGeneralFragment(),"Home",0);
        } else {
            feedbackFragment.showFragment(new HomeLoggedInFragment(),"Dashboard", 0);
        }

        dialog.dismiss();


    }
}
