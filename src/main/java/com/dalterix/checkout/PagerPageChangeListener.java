/*
 * Keeps HomeGeneralFragment.currentPage equal to the page the slider shows, whether reached by a
 * swipe or by the timer, so SlideAdvanceRunnable advances from the right place; scroll callbacks
 * are ignored.
 */
package com.dalterix.checkout;

import android.support.v4.view.ViewPager;

/**
 * OnPageChangeListener for image slider
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeGeneralFragment fragment;

    PagerPageChangeListener(HomeGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
    }
}
