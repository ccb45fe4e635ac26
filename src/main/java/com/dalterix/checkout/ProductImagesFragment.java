/*
 * Full-screen product gallery. A ViewPager pages through three fixed layouts while a row of dot
 * glyphs below it marks the current page. The page-change listener, created together with the
 * fragment, calls updateDots on every newly selected page. The inner adapter inflates a page
 * layout on demand and removes it when the pager discards it. On Lollipop and later, the view is
 * laid out behind a transparent status bar.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.Objects;

public class ProductImagesFragment extends android.support.v4.app.Fragment {
    View rootView;
    private TextView[] dotViews;
    private ViewPager viewPager;
    private ImagePagerAdapter imagePagerAdapter;
    private LinearLayout dotsLayout;
    int[] imageLayoutIds;
    ViewPager.OnPageChangeListener pageChangeListener = new ProductPageChangeListener(this);

    /**
     * Rebuilds every dot from scratch on each call. Both colour arrays are indexed by the current
     * page, not by the dot, so all inactive dots share one colour. For position 1, dot 1 gets
     * activeColors[1], and dots 0 and 2 get inactiveColors[1]. Each array therefore needs at least
     * as many entries as there are pages.
     */
    void updateDots(int position) {
        int dotCount = imageLayoutIds.length;
        dotViews = new TextView[dotCount];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            if (i == position) {
                dotViews[i] = new TextView(getActivity());
                dotViews[i].setText(Html.fromHtml("&#8226;"));
                dotViews[i].setTextSize(50);
                dotViews[i].setPadding(10, 0, 10, 0);
                dotViews[i].setTextColor(activeColors[position]);
                dotsLayout.addView(dotViews[i]);
            } else {
                dotViews[i] = new TextView(getActivity());
                dotViews[i].setText(Html.fromHtml("&#8226;"));
                dotViews[i].setTextSize(50);
                dotViews[i].setPadding(10, 0, 10, 0);
                dotViews[i].setTextColor(inactiveColors[position]);
                dotsLayout.addView(dotViews[i]);
            }
        }

    }

    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stable, fullscreen layout flags let content extend under the status bar, which
            // setStatusBarTransparent then makes transparent.
            Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ((PrimaryDashboard) Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Our Products");
        rootView = inflater.inflate(R.layout.fragment_images,
                container, false);
        viewPager = rootView.findViewById(R.id.view_pager);
        dotsLayout = rootView.findViewById(R.id.layoutDots);
        // Must be assigned before updateDots and before the adapter is used, since both read its
        // length. The page count is always three.
        imageLayoutIds = new int[]{R.layout.product_one, R.layout.product_two, R.layout.product_three};
        updateDots(0);
        setStatusBarTransparent();
        imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        return rootView;
    }

    /**
     * Each page view serves as its own key. instantiateItem adds the freshly inflated layout to
     * the container and returns it, isViewFromObject compares by identity, and destroyItem removes
     * that same view.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again for every page, so a page can only be created while
            // the fragment is attached to an activity.
            inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mainView = inflater.inflate(imageLayoutIds[position], container, false);

            // Adding the View
            container.addView(mainView);

            return mainView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imageLayoutIds.length;
        }
    }
}
