/*
 * Passes a callback result, in its toString form, to the owning PreviousYearSalesFragment's
 * populateSalesItems.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

class SalesResultCallback implements Callback {
    final PreviousYearSalesFragment owner;

    SalesResultCallback(PreviousYearSalesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        this.owner.populateSalesItems(result.toString());
    }
}
