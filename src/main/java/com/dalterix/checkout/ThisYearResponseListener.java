/*
 * Callback for the this-year request; it passes the reply as a string to
 * ThisYearFragment.populateRecords.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class ThisYearResponseListener implements Callback {
    final ThisYearFragment fragment;

    ThisYearResponseListener(ThisYearFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.populateRecords(result.toString());
    }
}
