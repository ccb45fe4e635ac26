/*
 * Glide request listener for one slider page. It holds that page's progress bar and hides it when
 * the image load finishes, whether the load succeeded or failed. Both callbacks return false, so
 * Glide still puts the drawable into the ImageView itself, or handles the failure itself.
 */
package com.dalterix.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SliderImageListener implements RequestListener<Drawable> {
    final ImageSliderAdapter adapter;
    final ProgressBar progressBar;

    SliderImageListener(ImageSliderAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The bar is hidden before Glide sets the image; returning false lets Glide go on to set
        // it.
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The bar is hidden on failure too, so a failed page does not keep spinning.
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
