/*
 * Glide listener for item images in OrderTea.OrderConfirmAdapter; it holds the adapter but leaves
 * both outcomes to Glide.
 */
package com.dalterix;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class OrderTeaItemImageRequestListener implements RequestListener<Drawable> {

    final OrderTea.OrderConfirmAdapter adapter;

    OrderTeaItemImageRequestListener(OrderTea.OrderConfirmAdapter adapter) {

        this.adapter = adapter;

    }


    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {

        // Returning false means Glide still sets the drawable on the target itself.
        return false;

    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                Target<Drawable> target, boolean isFirstResource) {

        // Returning false lets Glide apply its usual failure handling to the target.
        return false;

    }
}
