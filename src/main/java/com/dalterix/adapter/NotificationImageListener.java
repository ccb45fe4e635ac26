/*
 * Glide request listener attached to each notification image load. Both callbacks return false,
 * which tells Glide the event is not handled here. Glide then sets the loaded drawable on the
 * target itself, or runs its own failure handling.
 */
package com.dalterix.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NotificationImageListener implements RequestListener<Drawable> {
    final NotificationAdapter adapter;

    NotificationImageListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning true here would stop Glide from putting the drawable into the ImageView.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
