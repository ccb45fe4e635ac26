/*
 * Builds the dashboard for a logged-in user: a profile summary filled from the server, plus tiles
 * that lead to orders, reports, profile and other screens. onCreateView binds the views and calls
 * loadDashboard, whose response comes back through DashboardCallback to parseDashboard. The parser
 * either fills the profile fields or, when the server marks the account as deleted, clears the
 * stored login data and restarts at SplashScreen. onClick routes tile taps, swapping the fragment
 * in container_body and checking the matching item in the host's navigation menu.
 */
package com.dalterix.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterix.AboutUsActivity;
import com.dalterix.OrderTea;
import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.SplashScreen;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLoggedInFragment extends Fragment implements View.OnClickListener {
    TextView nameView, shopNameView, tillDateSaleView, idView, supplyChainTypeView, mobileView;
    LinearLayout profileLayout;
    ImageView orderImage, orderHistoryImage, salesReportImage, profileImage, contactUsImage,
            feedbackImage, productsImage, applyForJobImage, aboutUsImage;
    View rootView;
    PrefsManager prefs;
    NavigationView navigationView;

    String versionName;
    int versionCode;

    /**
     * The outer JSON carries flags and a "data" member holding nested JSON text; when "sucess" is
     * false the server's "message" is shown as a toast. A missing key throws JSONException, which
     * is only printed, so fields already set keep their values.
     */
    void parseDashboard(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("sucess")) {
                // Checked before is_delete, so the update dialog can still appear for an account
                // that is about to be logged out.
                if (jsonObject.getBoolean("is_update"))
                    DialogUtils.showUpdateDialog(getActivity());
                if (jsonObject.getBoolean("is_delete")) {
                    // Every stored login field is reset to its empty value, "0" for the user id
                    // and 0 for the user type, so the restart from SplashScreen begins logged out.
                    prefs.saveLoggedIn(getActivity(), false);
                    prefs.saveUserId(getActivity(), "0");
                    prefs.saveShopName(getActivity(), "");
                    prefs.saveCardNumber(getActivity(), "");
                    prefs.saveOwnerName(getActivity(), "");
                    prefs.saveMobileNumber(getActivity(), "");
                    prefs.saveUserType(getActivity(), 0);
                    prefs.saveUserLoginId(getActivity(), "");
                    startActivity(new Intent(getActivity(), SplashScreen.class));
                    // requireNonNull throws if the fragment is already detached; finishing removes
                    // this dashboard so Back does not return to it.
                    Objects.requireNonNull(getActivity()).finish();
                } else {
                    profileLayout.setVisibility(View.VISIBLE);
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    nameView.setText(data.getString("ownername"));
                    shopNameView.setText(data.getString("shopname"));
                    idView.setText(data.getString("card_id"));
                    mobileView.setText(data.getString("mobileno"));
                    supplyChainTypeView.setText(data.getString("supply_type"));
                    // The sale total is shown with KG on a second line, so a value of 12 displays
                    // as 12 above KG.
                    tillDateSaleView.setText(data.getString("total_sale") + "\nKG");
                    nameView.requestFocus();
                }
            } else {
                String errorMessage = jsonObject.getString("message");
                DialogUtils.showToast(getActivity(), errorMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_loged_in, container, false);

        prefs = new PrefsManager();
        // The cast assumes a PrimaryDashboard host; openFragment and onClick use its
        // navigationView to mark the current menu item.
        navigationView = ((PrimaryDashboard) getActivity()).navigationView;

        // Hard-coded; only versionCode is sent to the server, by loadDashboard.
        versionCode = 4;
        versionName = "1.4";

        nameView = rootView.findViewById(R.id.tvName);
        shopNameView = rootView.findViewById(R.id.tvShopName);
        tillDateSaleView = rootView.findViewById(R.id.tvTillDateSale);
        idView = rootView.findViewById(R.id.tvId);
        supplyChainTypeView = rootView.findViewById(R.id.tvSupplyChainType);
        mobileView = rootView.findViewById(R.id.tvMobile);
        profileLayout = rootView.findViewById(R.id.llProfile);
        profileLayout.setVisibility(View.VISIBLE);

        orderImage = rootView.findViewById(R.id.ivOrder);
        orderHistoryImage = rootView.findViewById(R.id.ivOrderHistory);
        salesReportImage = rootView.findViewById(R.id.ivSalesReport);
        profileImage = rootView.findViewById(R.id.ivProfile);
        contactUsImage = rootView.findViewById(R.id.ivContactUs);
        feedbackImage = rootView.findViewById(R.id.ivFeedBack);
        productsImage = rootView.findViewById(R.id.ivProducts);
        applyForJobImage = rootView.findViewById(R.id.ivApplyForJob);
        aboutUsImage = rootView.findViewById(R.id.ivAboutUs);

        orderImage.setOnClickListener(this);
        orderHistoryImage.setOnClickListener(this);
        salesReportImage.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        contactUsImage.setOnClickListener(this);
        feedbackImage.setOnClickListener(this);
        productsImage.setOnClickListener(this);
        applyForJobImage.setOnClickListener(this);
        aboutUsImage.setOnClickListener(this);
        // The till-date sale text is tappable too and opens the same report screen as the sales
        // tile, but with a different "id" argument.
        tillDateSaleView.setOnClickListener(this);

        // Runs on every view creation, so the profile is fetched again each time this fragment is
        // shown.
        loadDashboard();

        return rootView;
    }

    /**
     * position is an index into the host's navigation menu, so it must follow that menu's order;
     * an index past its size makes getItem throw.
     */
    public void openFragment(Fragment fragment, String title, int position) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            navigationView.getMenu().getItem(position).setChecked(true);
        }
    }

    public void loadDashboard() {
        Map<String, String> params = new HashMap<>();
        // The user id comes from PrefsManager; once the is_delete branch has run, it is "0".
        params.put("user_id", prefs.getUserId(getActivity()));
        params.put("version_code", versionCode + "");
        params.put("token", prefs.getFirebaseToken(getActivity()));

        // The response returns through DashboardCallback to parseDashboard.
        RequestHelper.requestStringWithRetry(getActivity(), "https://backend.example/Web_service/dashboard_new", params, true, "Loading..", new DashboardCallback(this));
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction;
        Bundle bundle;
        Fragment fragment;
        Intent intent;
        switch (v.getId()) {
            case R.id.ivOrder:
                intent = new Intent(getActivity(), OrderTea.class);
                startActivity(intent);
                break;
            case R.id.ivOrderHistory:
                fragment = new OrderHistoryFragment();
                openFragment(fragment, "Order Summary", 2);
                break;
            case R.id.ivSalesReport:
                // The transaction is built inline instead of through openFragment so an argument
                // Bundle can be attached; "id" is 1 here and 0 for the till-date text, and both
                // check menu item 1.
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                bundle = new Bundle();
                bundle.putInt("id", 1);
                fragment = new SalesReportTabsFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
                navigationView.getMenu().getItem(1).setChecked(true);
                break;
            case R.id.tvTillDateSale:
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                bundle = new Bundle();
                bundle.putInt("id", 0);
                fragment = new SalesReportTabsFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
                navigationView.getMenu().getItem(1).setChecked(true);
                break;
            case R.id.ivProfile:
                fragment = new ProfileFragment();
                openFragment(fragment, "My Profile", 4);
                break;
            case R.id.ivContactUs:
                DialogUtils.showContactDialog(getActivity());
                break;
            case R.id.ivFeedBack:
                fragment = new FeedbackFragment();
                openFragment(fragment, "Feedback", 5);
                break;
            case R.id.ivProducts:
                fragment = new ProductImagesFragment();
                // Each tile passes its own menu index, so Products checks item 0 while Feedback
                // checks item 5.
                openFragment(fragment, "Products", 0);
                break;
            case R.id.ivApplyForJob:
                fragment = new ApplyJobFragment();
                openFragment(fragment, "Apply for Job", 7);
                break;
            case R.id.ivAboutUs:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
