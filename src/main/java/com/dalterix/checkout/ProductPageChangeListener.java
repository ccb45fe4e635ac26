/*
 * Keeps the dot indicator in step with the gallery. Only page selection acts, passing the new
 * index to ProductImagesFragment.updateDots. Scroll progress and scroll-state changes are ignored.
 */
package com.dalterix.checkout;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductImagesFragment fragment;

    ProductPageChangeListener(ProductImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentPosition) {
        fragment.updateDots(currentPosition);
    }
}
