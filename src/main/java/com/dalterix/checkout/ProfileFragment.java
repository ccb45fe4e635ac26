/*
 * Profile screen that, once its views are bound, requests the signed-in user's profile using the
 * id and user type stored in PrefsManager. It fills a fixed set of labelled rows from the reply.
 * Which extra rows appear depends on the numeric user type returned by the server: types 7 and 3
 * see every row, while types 6 and 4 hide most of them. The reply arrives through
 * ProfileResponseListener, which hands it to handleProfileResponse.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends android.support.v4.app.Fragment {
    TextView cardNoText;
    TextView comNameText;
    TextView firmTypeText;
    TextView ownerNameText;
    TextView comAddText;
    TextView ownerAddText;
    TextView firstMobileText;
    TextView secondMobileText;
    TextView businessEmailText;
    TextView contactPersonNameText;
    TextView contactPersonMobileText;
    TextView gstNoText;
    TextView staffText;
    TextView areaNameText;
    TextView cityNameText;
    TextView talukaNameText;
    TextView districtNameText;
    TextView stateNameText;
    TextView countryNameText;
    TextView warehouseText;
    TextView transportText;
    TextView durationContactText;

    /**
     * Row containers that match the TextViews above one to one. handleProfileResponse only ever
     * sets rows to GONE and never makes them visible again. That holds because every view is
     * rebuilt in onCreateView.
     */
    RelativeLayout cardNoLayout;
    RelativeLayout comNameLayout;
    RelativeLayout firmTypeLayout;
    RelativeLayout ownerNameLayout;
    RelativeLayout comAddLayout;
    RelativeLayout ownerAddressLayout;
    RelativeLayout firstMobileLayout;
    RelativeLayout secondMobileLayout;
    RelativeLayout businessEmailLayout;
    RelativeLayout contactPersonNameLayout;
    RelativeLayout contactPersonMobileLayout;
    RelativeLayout gstNoLayout;
    RelativeLayout staffLayout;
    RelativeLayout areaNameLayout;
    RelativeLayout cityNameLayout;
    RelativeLayout talukaNameLayout;
    RelativeLayout districtNameLayout;
    RelativeLayout stateNameLayout;
    RelativeLayout countryNameLayout;
    RelativeLayout warehouseLayout;
    RelativeLayout transportLayout;
    RelativeLayout durationContactLayout;

    View rootView;
    PrefsManager sessionManager;

    public ProfileFragment() {
    }

    /**
     * Reads the branch from the boolean under "sucess" and the row set from the integer under
     * "user_type". A missing key throws part way through, leaving the rows already set filled and
     * the rest as the layout shows them. Any JSONException is only printed as a stack trace.
     */
    void handleProfileResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("sucess");
            if (success) {
                int userType = jsonObject.getInt("user_type");
                // The "data" value is read as a string and parsed again, so the reply must yield
                // valid JSON text there.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                // These twelve rows are filled for every user type, and their layouts are never
                // hidden.
                cardNoText.setText(jsonData.getString("card_no"));
                comNameText.setText(jsonData.getString("com_name"));
                comAddText.setText(jsonData.getString("com_address"));
                firstMobileText.setText(jsonData.getString("first_mobile"));
                businessEmailText.setText(jsonData.getString("business_email"));
                contactPersonNameText.setText(jsonData.getString("contactperson_name"));
                gstNoText.setText(jsonData.getString("gstno"));
                countryNameText.setText(jsonData.getString("country_name"));
                stateNameText.setText(jsonData.getString("state_name"));
                districtNameText.setText(jsonData.getString("district_name"));
                talukaNameText.setText(jsonData.getString("taluka_name"));
                cityNameText.setText(jsonData.getString("city_name"));

                // Types 7 and 3 fill all ten extra rows, so each of those keys must be present.
                // Any type other than 7, 3, 6 or 4 fills only the common rows. It leaves the ten
                // extra rows visible with whatever text the layout gives them.
                if(userType == 7 || userType == 3){
                    firmTypeText.setText(jsonData.getString("firm_type"));
                    ownerNameText.setText(jsonData.getString("owner_name"));
                    ownerAddText.setText(jsonData.getString("owner_address"));
                    secondMobileText.setText(jsonData.getString("second_mobile"));
                    contactPersonMobileText.setText(jsonData.getString("contactperson_mobile"));
                    staffText.setText(jsonData.getString("staff"));
                    areaNameText.setText(jsonData.getString("area_name"));
                    warehouseText.setText(jsonData.getString("warehouse"));
                    transportText.setText(jsonData.getString("transport"));
                    durationContactText.setText(jsonData.getString("duration_contact"));
                }
                else if (userType == 6){
                    firmTypeLayout.setVisibility(View.GONE);
                    ownerNameLayout.setVisibility(View.GONE);
                    ownerAddressLayout.setVisibility(View.GONE);
                    secondMobileText.setText(jsonData.getString("second_mobile"));
                    contactPersonMobileLayout.setVisibility(View.GONE);

                    staffLayout.setVisibility(View.GONE);
                    areaNameLayout.setVisibility(View.GONE);

                    warehouseLayout.setVisibility(View.GONE);
                    transportLayout.setVisibility(View.GONE);
                    durationContactLayout.setVisibility(View.GONE);
                }
                else if(userType == 4){
                    firmTypeLayout.setVisibility(View.GONE);
                    ownerNameLayout.setVisibility(View.GONE);
                    ownerAddressLayout.setVisibility(View.GONE);

                    secondMobileLayout.setVisibility(View.GONE);
                    contactPersonMobileText.setText(jsonData.getString("contactperson_mobile"));
                    staffLayout.setVisibility(View.GONE);
                    areaNameText.setText(jsonData.getString("area_name"));
                    warehouseLayout.setVisibility(View.GONE);
                    transportLayout.setVisibility(View.GONE);
                    durationContactLayout.setVisibility(View.GONE);
                }
            } else {
                // A false flag shows the server's message as a toast through DialogUtils, leaving
                // the rows untouched.
                String message = jsonObject.getString("message");
                DialogUtils.showToast(getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimaryDashboard) Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("My Profile");
        rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // A new PrefsManager is created for each view build. loadProfile reads the stored user id
        // and type through it, so it must exist before that call.
        sessionManager = new PrefsManager();
        cardNoText = rootView.findViewById(R.id.tvCardNo);
        comNameText = rootView.findViewById(R.id.tvComName);
        firmTypeText = rootView.findViewById(R.id.tvFirmType);
        ownerNameText = rootView.findViewById(R.id.tvOwnerName);
        comAddText = rootView.findViewById(R.id.tvComAdd);
        ownerAddText = rootView.findViewById(R.id.tvOwnerAdd);
        firstMobileText = rootView.findViewById(R.id.tvFirstMobile);
        secondMobileText = rootView.findViewById(R.id.tvSecondMobile);
        businessEmailText = rootView.findViewById(R.id.tvBusinessEmail);
        contactPersonNameText = rootView.findViewById(R.id.tvContactPersonName);
        contactPersonMobileText = rootView.findViewById(R.id.tvContactPersonMobile);
        gstNoText = rootView.findViewById(R.id.tvGstNo);
        staffText = rootView.findViewById(R.id.tvStaff);
        areaNameText = rootView.findViewById(R.id.tvAreaName);
        cityNameText = rootView.findViewById(R.id.tvCityName);
        talukaNameText = rootView.findViewById(R.id.tvTalukaName);
        districtNameText = rootView.findViewById(R.id.tvDistrictName);
        stateNameText = rootView.findViewById(R.id.tvStateName);
        countryNameText = rootView.findViewById(R.id.tvCountryName);
        warehouseText = rootView.findViewById(R.id.tvWarehouse);
        transportText = rootView.findViewById(R.id.tvTransport);
        durationContactText = rootView.findViewById(R.id.tvDurationContact);
        cardNoLayout = rootView.findViewById(R.id.rlCardNo);
        comNameLayout = rootView.findViewById(R.id.rlComName);
        firmTypeLayout = rootView.findViewById(R.id.rlFirmType);
        ownerNameLayout = rootView.findViewById(R.id.rlOwnerName);
        comAddLayout = rootView.findViewById(R.id.rlComAdd);
        ownerAddressLayout = rootView.findViewById(R.id.rlOwnerAdd);
        firstMobileLayout = rootView.findViewById(R.id.rlFirstMobile);
        secondMobileLayout = rootView.findViewById(R.id.rlSecondMobile);
        businessEmailLayout = rootView.findViewById(R.id.rlBusinessEmail);
        contactPersonNameLayout = rootView.findViewById(R.id.rlContactPersonName);
        contactPersonMobileLayout = rootView.findViewById(R.id.rlContactPersonMobile);
        gstNoLayout = rootView.findViewById(R.id.rlGstNo);
        staffLayout = rootView.findViewById(R.id.rlStaff);
        areaNameLayout = rootView.findViewById(R.id.rlAreaName);
        cityNameLayout = rootView.findViewById(R.id.rlCityName);
        talukaNameLayout = rootView.findViewById(R.id.rlTalukaName);
        districtNameLayout = rootView.findViewById(R.id.rlDistrictName);
        stateNameLayout = rootView.findViewById(R.id.rlStateName);
        countryNameLayout = rootView.findViewById(R.id.rlCountryName);
        warehouseLayout = rootView.findViewById(R.id.rlWarehouse);
        transportLayout = rootView.findViewById(R.id.rlTransport);
        durationContactLayout = rootView.findViewById(R.id.rlDurationContact);
        // Every row must be bound before this call, because the response handler writes straight
        // into these fields.
        loadProfile();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Sends the stored user id and user type to the profile service through the retrying request
     * helper. This fragment is wrapped in a ProfileResponseListener to receive the reply.
     */
    public void loadProfile() {
        Map<String, String> params = new HashMap<>();
        // These are the values LoginFragment saves after a successful login. The user type is
        // turned into text by string concatenation.
        params.put("user_id", sessionManager.getUserId(getActivity()));
        params.put("usertype", "" + sessionManager.getUserType(getActivity()));
        String url = "https://software.shopportal.example/Web_service/profile";
        RequestHelper.requestStringWithRetry(getActivity(),url, params, true, "Loading..", new ProfileResponseListener(this));

    }
}
