/*
 * Callback for the supply chain application request that passes the result's string form to
 * ApplyForSuppyChainActivity.handleResponse.
 */
package com.dalterix;

import com.dalterix.helper.Callback;

class SupplyChainResponseListener implements Callback {

    final ApplyForSuppyChainActivity activity;

    SupplyChainResponseListener(ApplyForSuppyChainActivity activity) {

        this.activity = activity;

    }


    @Override
    public void onResult(Object result) {

        activity.handleResponse(result.toString());

    }
}
