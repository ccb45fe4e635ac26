/*
 * One-shot pre-draw hook that fades the sales report rows in after parseSalesReport attaches the
 * adapter; only rows already laid out are animated.
 */
package com.dalterix;

import android.view.View;
import android.view.ViewTreeObserver;

class SalesReportPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SalesReportDetailActivity activity;

    SalesReportPreDrawListener(SalesReportDetailActivity activity) {

        this.activity = activity;

    }


    @Override
    public boolean onPreDraw() {
        // Removing itself first means the animation runs once rather than before every frame.
        activity.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Fade the rows in one after another
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View v = activity.recyclerView.getChildAt(i);
            v.setAlpha(0.0f);
            // Row i starts after i*50 ms and fades over 500 ms; the third row (i = 2) starts at
            // 100 ms and is fully shown at 600 ms.
            v.animate().alpha(1.0f)
                    .setDuration(500)
                    .setStartDelay(i * 50)
                    .start();
        }

        // Returning true lets the current frame draw.
        return true;
    }
}
