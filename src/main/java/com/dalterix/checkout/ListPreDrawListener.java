/*
 * Runs a one-time, staggered fade-in of the rows currently laid out in
 * PreviousMonthOrderFragment's orderRecycler, just before they are first drawn.
 */
package com.dalterix.checkout;

import android.view.View;
import android.view.ViewTreeObserver;

class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PreviousMonthOrderFragment orderListFragment;

    ListPreDrawListener(PreviousMonthOrderFragment orderListFragment) {
        this.orderListFragment = orderListFragment;
    }

    @Override
    public boolean onPreDraw() {
        // Remove after the first run so it doesn't fire forever
        orderListFragment.orderRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
        // Only children already attached at this moment are animated. Each one starts invisible
        // and reaches full opacity over 500 ms, delayed by 50 ms per index, so the fourth row (i =
        // 3) begins at 150 ms.
        for (int i = 0; i < orderListFragment.orderRecycler.getChildCount(); i++) {
            View v = orderListFragment.orderRecycler.getChildAt(i);
            v.setAlpha(0.0f);
            v.animate().alpha(1.0f)
                    .setDuration(500)
                    .setStartDelay(i * 50)
                    .start();
        }
        return true;
    }
}
