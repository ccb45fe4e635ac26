/*
 * One-time fade-in for the visible rows of ThisMonthOrderFragment's order list, run just before
 * the next draw after it is registered.
 */
package com.dalterix.checkout;

import android.view.View;
import android.view.ViewTreeObserver;

class OrdersPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ThisMonthOrderFragment fragment;

    OrdersPreDrawListener(ThisMonthOrderFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the fade run once rather than before every frame.
        fragment.orderRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        for (int i = 0; i < fragment.orderRecyclerView.getChildCount(); i++) {
            final View v = fragment.orderRecyclerView.getChildAt(i);
            v.setAlpha(0.0f);
            // Each child starts transparent and fades in over 500 ms, staggered by 50 ms per
            // index, so the third row (i = 2) starts after 100 ms.
            v.animate().alpha(1.0f)
                    .setDuration(500)
                    .setStartDelay(i * 50)
                    .start();
        }
        return true;
    }
}
