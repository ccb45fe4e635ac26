/*
 * Sends the password change through the host fragment only when its validateForm returns true;
 * otherwise nothing is sent.
 */
package com.dalterix.checkout;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
    final ChangePasswordFragment host;

    SubmitClickListener(ChangePasswordFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        if ( this.host.validateForm() )
        {
            this.host.submitPasswordChange();
        }
    }

}
