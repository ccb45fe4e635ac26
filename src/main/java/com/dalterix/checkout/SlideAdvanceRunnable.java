package com.dalterix.checkout;

/**
 * Advances the image slider by one page, wrapping back to the first page
 */
class SlideAdvanceRunnable implements Runnable {
    final HomeGeneralFragment fragment;

    SlideAdvanceRunnable(HomeGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (HomeGeneralFragment.currentPage == HomeGeneralFragment.pageCount) {
            HomeGeneralFragment.currentPage = 0;
        }
        fragment.pager.setCurrentItem(HomeGeneralFragment.currentPage++, true);
    }
}
