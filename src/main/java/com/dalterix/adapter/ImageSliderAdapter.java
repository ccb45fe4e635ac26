/*
 * ViewPager adapter that makes one page per ProductItem. Each page inflates a layout holding an
 * image and a progress bar, then loads the item's image URL with Glide. A SliderImageListener
 * hides the bar when the load ends, whether it succeeds or fails. instantiateItem adds each page
 * view to the container and returns that same view as the page key, destroyItem removes it again,
 * and isViewFromObject matches pages by equality with that key.
 */
package com.dalterix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.dalterix.R;
import com.dalterix.model.ProductItem;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    /**
     * The caller's list is kept by reference, so getCount reads its current size each time it is
     * called.
     */
    private List<ProductItem> images;
    private LayoutInflater inflater;
    private Context context;


    public ImageSliderAdapter(Context context, List<ProductItem> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View myImageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
        ImageView imageView = myImageLayout
                .findViewById(R.id.image);
        ProgressBar progressBar = myImageLayout.findViewById(R.id.progressBar2);


        // Images are cached on disk but skip the memory cache, so a page that is re-created is
        // served from disk or the network rather than from memory.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);


        RequestBuilder<Drawable> requestBuilder = Glide.with(context).
                load(images.get(position).getImage());
        requestBuilder.thumbnail(0.5f);
        requestBuilder.transition(new DrawableTransitionOptions().crossFade());

        // The listener holds this page's own progress bar, so each page hides only its own bar.
        requestBuilder.listener(new SliderImageListener(this, progressBar));
        requestBuilder.apply(requestOptions);

        requestBuilder.into(imageView);


        // The view must be added to the container here; the pager expects instantiateItem to
        // attach the page itself.
        container.addView(myImageLayout, 0);


        return myImageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so the cast always holds for
        // pages created by this adapter.
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null, together with an empty restoreState, means no adapter state survives a
        // save and restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
