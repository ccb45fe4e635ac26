/*
 * Runs on the main thread through the Handler. On the last page, currentPage is set to -1 so the
 * pre-increment lands on 0; with 3 pages, page 2 wraps to page 0.
 */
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
        if (fragment.currentPage == fragment.pageCount - 1) {
            fragment.currentPage = -1;
        }
        fragment.pager.setCurrentItem(++fragment.currentPage, true);
    }
}
