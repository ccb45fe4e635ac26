/*
 * Passes the product-image response to HomeGeneralFragment.parseProductResponse as text through
 * toString; a null result would throw NullPointerException here.
 */
package com.dalterix.checkout;

import com.dalterix.helper.Callback;

/**
 * Callback for ProductImages
 */
class ProductImageCallback implements Callback {
    final HomeGeneralFragment fragment;

    ProductImageCallback(HomeGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.parseProductResponse(result.toString());
    }
}
