/*
 * One-time fade-in for the visible rows of ThisYearFragment's list, registered by populateRecords
 * after new data is bound.
 */
package com.dalterix.checkout;

import android.view.View;
import android.view.ViewTreeObserver;

class ThisYearPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ThisYearFragment fragment;

    ThisYearPreDrawListener(ThisYearFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the fade run once per registration rather than before every
        // frame.
        fragment.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View v = fragment.recyclerView.getChildAt(i);
            v.setAlpha(0.0f);
            // Each row fades over 500 ms, starting 50 ms later than the row above it; row index 4
            // starts after 200 ms.
            v.animate().alpha(1.0f)
                    .setDuration(500)
                    .setStartDelay(i * 50)
                    .start();
        }
        return true;
    }
}
