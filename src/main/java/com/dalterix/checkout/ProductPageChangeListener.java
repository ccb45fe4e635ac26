package com.dalterix.checkout;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductImagesFragment viewPagerListener;

    ProductPageChangeListener(ProductImagesFragment viewPagerListener) {
        this.viewPagerListener = viewPagerListener;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currentPosition) {
        viewPagerListener.updateDots(currentPosition);

        int pageCount = viewPagerListener.imageLayoutIds.length;

    }
}
