/*
 * On a click in a dialog, opens a home screen in the owning ApplyJobFragment, chosen by the stored
 * login status, then dismisses the dialog.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.view.View;

class HomeDashboardDialogListener implements View.OnClickListener {
    final ApplyJobFragment owner;
    final Dialog dialog;

    HomeDashboardDialogListener(ApplyJobFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String loginStatus = this.owner.dataHelper.getLoginStatus(this.owner.getActivity());
        // Only the exact status "0" leads to the general home fragment. Any other value leads to
        // the logged-in dashboard.
        if (loginStatus.equals("0")) {
            this.owner.showFragment(new HomeGeneralFragment(), "Home", 0);
       } else {
            this.owner.showFragment(new HomeLoggedInFragment(), "Dashboard", 0);
        }
        this.dialog.dismiss();
    }
}
