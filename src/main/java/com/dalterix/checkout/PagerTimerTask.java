/*
 * Runs on the Timer's background thread, so instead of touching the pager directly it posts the
 * slide Runnable to the Handler created on the main thread in showProducts.
 */
package com.dalterix.checkout;

import android.os.Handler;

import java.util.TimerTask;

/**
 * TimerTask for image slider, posts the slide task to the handler
 */
class PagerTimerTask extends TimerTask {
    final HomeGeneralFragment fragment;
    final Handler handler;
    final Runnable task;

    PagerTimerTask(HomeGeneralFragment fragment, Handler handler, Runnable task) {
        this.fragment = fragment;
        this.handler = handler;
        this.task = task;
    }
    @Override
    public void run() {
        handler.post(task);
    }
}
