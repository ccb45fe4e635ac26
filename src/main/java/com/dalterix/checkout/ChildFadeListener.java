/*
 * Fades in the visible rows of the host fragment's recycler view once, just before the next draw,
 * with each row starting a little later than the one before.
 */
package com.dalterix.checkout;

import android.view.View;
import android.view.ViewTreeObserver;

class ChildFadeListener implements ViewTreeObserver.OnPreDrawListener {
    final PreviousYearSalesFragment host;

    ChildFadeListener(PreviousYearSalesFragment host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it runs only once. For example, the child at index
        // 3 starts after 150 ms and becomes fully opaque 500 ms later.
        this.host.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        for (int index = 0; index < this.host.recyclerView.getChildCount(); index++) {
            View view = this.host.recyclerView.getChildAt(index);
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(500).setStartDelay(index * 50).start();

        }
        return true;

    }
}
