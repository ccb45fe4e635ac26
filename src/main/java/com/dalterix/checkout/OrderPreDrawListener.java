/*
 * Fades in the rows of an AllOrdersFragment's order list once, just before the next draw: each row
 * starts transparent and fades in over 500 ms, 50 ms after the row before.
 */
package com.dalterix.checkout;

import android.view.View;
import android.view.ViewTreeObserver;

class OrderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AllOrdersFragment fragment;

    OrderPreDrawListener(AllOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the fade run only on the first draw after registration.
        fragment.orderRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
        for (int i = 0; i < fragment.orderRecycler.getChildCount(); i++) {
            final View v = fragment.orderRecycler.getChildAt(i);
            v.setAlpha(0.0f);
            v.animate().alpha(1.0f)
                    .setDuration(500)
                    .setStartDelay(i * 50)
                    .start();
        }

        return true;
    }
}
