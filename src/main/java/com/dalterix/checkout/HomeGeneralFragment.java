/*
 * Builds the home screen for a visitor without a login: a grid of image tiles plus an
 * auto-advancing image slider filled from the server. onCreateView binds the views and calls
 * loadProducts, whose response returns through ProductImageCallback to parseProductResponse, which
 * fills productItems and calls showProducts. showProducts wires the ViewPager and
 * CirclePageIndicator, then starts a Timer whose PagerTimerTask posts SlideAdvanceRunnable to a
 * main-thread Handler every five seconds. currentPage and pageCount are shared with those helper
 * classes, and onDestroyView cancels the timer.
 */
package com.dalterix.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalterix.AboutUsActivity;
import com.dalterix.ApplyForSuppyChainActivity;
import com.dalterix.NotificationListActivity;
import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.adapter.ImageSliderAdapter;
import com.dalterix.model.ProductItem;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGeneralFragment extends Fragment implements View.OnClickListener {
    ImageView productImage, teaSelectionImage, contactUsImage, feedbackImage, notificationImage,
            applyForSupplyChainImage, applyForJobImage, aboutUsImage;
    ViewPager pager;
    NavigationView navigationView;
    PrefsManager prefs;
    ViewGroup rootView;

    String versionName;
    int versionCode;

    private List<ProductItem> productItems;

    /**
     * Shared with SlideAdvanceRunnable and PagerPageChangeListener: currentPage tracks the visible
     * slide, and pageCount is set from the item list in showProducts.
     */
    int currentPage = 0, pageCount = 0;
    /**
     * Created in showProducts and cancelled in onDestroyView; it stays null when no products were
     * shown.
     */
    Timer swipeTimer;

    /**
     * Every response starts a fresh list, so earlier items are dropped even when parsing then
     * fails. A false "sucess" flag is ignored silently, and any JSONException, including one from
     * a missing key, is only printed.
     */
    void parseProductResponse(String result) {
        productItems = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("sucess")) {
                // is_update is read before the payload, so the update dialog can appear even when
                // the image parsing below then fails.
                if (jsonObject.getBoolean("is_update"))
                    DialogUtils.showUpdateDialog(getActivity());
                String image_path = jsonObject.getString("img_path");
                String data = jsonObject.getString("data");

                // The payload is nested as text: "data" holds JSON text whose "image" member is
                // itself a JSON array in string form, so each level is parsed again.
                JSONObject response = new JSONObject(data);
                JSONArray responseData = new JSONArray(response.getString("image"));
                int responseDataLength = responseData.length();
                for (int i = 0; i < responseDataLength; i++) {
                    ProductItem item = new ProductItem();
                    // Each URL is the shared img_path prefix joined directly to product_img with
                    // no separator added; a prefix "p/" and a name "a.jpg" give "p/a.jpg".
                    item.setImageUrl(image_path
                            + ((JSONObject) responseData.get(i)).getString("product_img"));
                    productItems.add(item);
                }
                // An empty array leaves the slider without an adapter and never starts the timer.
                if (productItems.size() > 0) {
                    showProducts(productItems);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home_general, container, false);

        // The cast assumes the host activity is PrimaryDashboard; any other host throws
        // ClassCastException here.
        navigationView = ((PrimaryDashboard) getActivity()).navigationView;
        prefs = new PrefsManager();

        // Hard-coded values; of the two, only versionCode is sent to the server, by loadProducts.
        versionCode = 4;
        versionName = "1.4";

        productImage = rootView.findViewById(R.id.ivProduct);
        teaSelectionImage = rootView.findViewById(R.id.ivTeaSelection);
        contactUsImage = rootView.findViewById(R.id.ivContactUS);
        feedbackImage = rootView.findViewById(R.id.ivFeedback);
        notificationImage = rootView.findViewById(R.id.ivNotification);
        applyForSupplyChainImage = rootView.findViewById(R.id.ivApplyforsupplychain);
        applyForJobImage = rootView.findViewById(R.id.ivApplyforjob);
        aboutUsImage = rootView.findViewById(R.id.ivAboutUs);

        pager = rootView.findViewById(R.id.pager);

        productImage.setOnClickListener(this);
        teaSelectionImage.setOnClickListener(this);
        contactUsImage.setOnClickListener(this);
        feedbackImage.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        applyForSupplyChainImage.setOnClickListener(this);
        applyForJobImage.setOnClickListener(this);
        aboutUsImage.setOnClickListener(this);

        // Runs on every view creation, so returning to this fragment requests the images again.
        loadProducts();

        return rootView;
    }

    /**
     * Replaces whatever is in the host's container_body with the given fragment; a null fragment
     * does nothing.
     */
    public void openFragment(Fragment fragment, String title, int position) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }

    public void showProducts(List<ProductItem> productItems) {
        this.productItems = productItems;

        pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(new ImageSliderAdapter(getActivity(), this.productItems));

        CirclePageIndicator titleIndicator = rootView.findViewById(R.id.indicator);
        titleIndicator.setViewPager(pager);
        // The radius of 5 is in dp and is multiplied by the screen density to get pixels, so a
        // density-2.0 screen gets 10 px.
        titleIndicator.setRadius(5 * getActivity().getResources().getDisplayMetrics().density);
        pageCount = this.productItems.size();

        // The Handler is created here on the main thread so that PagerTimerTask, which runs on the
        // Timer's own thread, can post page changes back to the thread where views may be touched.
        final Handler handler = new Handler();
        final Runnable runnable = new SlideAdvanceRunnable(this);
        swipeTimer = new Timer();
        // The first advance comes after 5000 ms, then one every 5000 ms.
        swipeTimer.schedule(new PagerTimerTask(this, handler, runnable), 5000, 5000);
        // Keeping currentPage in step with manual swipes makes the next automatic advance continue
        // from the page the user chose.
        titleIndicator.setOnPageChangeListener(new PagerPageChangeListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when showProducts never ran; cancelling stops further ticks so the slider is not
        // advanced after its views are gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * The result is delivered to parseProductResponse through ProductImageCallback; the token is
     * read from PrefsManager for the current activity.
     */
    public void loadProducts() {
        Map<String, String> params = new HashMap<>();
        params.put("version_code", versionCode + "");
        params.put("token", prefs.getFirebaseToken(getActivity()));

        RequestHelper.requestStringWithRetry(getActivity(), "https://backend.example/Web_service/productimage", params, true, "Loading..", new ProductImageCallback(this));
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        Intent intent;
        // Some tiles replace the content fragment, others start a separate activity, and contact
        // opens a dialog; an id not listed does nothing.
        switch (v.getId()) {
            case R.id.ivProduct:
                fragment = new ProductImagesFragment();
                openFragment(fragment, "Products", 2);
                break;
            case R.id.ivTeaSelection:
                fragment = new TeaSelectionFragment();
                openFragment(fragment, "Tea Selection", 3);
                break;
            case R.id.ivContactUS:
                DialogUtils.showContactDialog(getActivity());
                break;
            case R.id.ivFeedback:
                fragment = new FeedbackFragment();
                openFragment(fragment, "Feedback", 5);
                break;
            case R.id.ivApplyforsupplychain:
                intent = new Intent(getActivity(), ApplyForSuppyChainActivity.class);
                startActivity(intent);
                break;
            case R.id.ivAboutUs:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ivApplyforjob:
                fragment = new ApplyJobFragment();
                openFragment(fragment, "Apply for job", 8);
                break;
            case R.id.ivNotification:
                intent = new Intent(getActivity(), NotificationListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
