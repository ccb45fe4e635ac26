/*
 * Login screen shown inside the PrimaryDashboard activity. It checks that both fields are filled,
 * then posts the trimmed user id and password to the login web service, handing this fragment to a
 * LoginResponseListener. On a successful reply, handleLoginResponse stores the user's profile
 * fields through PrefsManager, then opens a new PrimaryDashboard and finishes the current
 * activity. A failed reply shows the server's message in a Snackbar. The skip button instead swaps
 * in HomeGeneralFragment without logging in.
 */
package com.dalterix.checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.helper.FormValidator;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    View rootView;
    EditText userIdField;
    EditText passwordField;
    Button loginButton;
    Button skipButton;
    FormValidator validator;
    PrefsManager sessionManager;
    /**
     * Set in onAttach, which runs before onCreateView, so the FormValidator built there receives a
     * non-null context.
     */
    Context context;

    public LoginFragment() {

    }

    /**
     * Expects a JSON object whose boolean under the key "sucess" decides the branch. On true,
     * every listed key under "data" must be present, because a missing one throws before anything
     * is saved or started. A malformed reply is only printed as a stack trace and leaves the
     * screen as it was.
     */
    void handleLoginResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("sucess");
            if (success) {
                JSONObject data = (JSONObject) jsonObject.get("data");
                String userId = data.getString("user_id");
                String userLoginId = data.getString("login_id");
                String shopName = data.getString("shopname");
                String cardNumber = data.getString("card_id");
                String ownerName = data.getString("ownername");
                String mobileNumber = data.getString("mobileno");
                int userType = data.getInt("usertype");
                // All session fields are written before startActivity. finish() then removes the
                // host activity, so the back button cannot return to the login screen.
                sessionManager.saveLoggedIn(getActivity(), true);
                sessionManager.saveUserId(getActivity(), userId);
                sessionManager.saveShopName(getActivity(), shopName);
                sessionManager.saveCardNumber(getActivity(), cardNumber);
                sessionManager.saveOwnerName(getActivity(), ownerName);
                sessionManager.saveMobileNumber(getActivity(), mobileNumber);
                sessionManager.saveUserType(getActivity(), userType);
                sessionManager.saveUserLoginId(getActivity(), userLoginId);
                startActivity(new Intent(getActivity(), PrimaryDashboard.class));
                Objects.requireNonNull(getActivity()).finish();
            } else {
                String message = jsonObject.getString("message");
                // The Snackbar uses the login button only to find a parent layout to attach to,
                // and its action is given a null listener.
                Snackbar snackbar = Snackbar.make(loginButton, message, Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void login() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userIdField.getText().toString().trim());
        params.put("password", passwordField.getText().toString().trim());
        String url = "https://software.shopportal.example/Web_service/login";
        // Only the parameter names are logged, never their values.
        Log.e("Params", params.keySet().toString());
        RequestHelper.requestString(getActivity(),url, params, true, "Authenticating",
                new LoginResponseListener(this));

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimaryDashboard) Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Login");
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        validator = new FormValidator(context);
        sessionManager = new PrefsManager();
        userIdField = rootView.findViewById(R.id.etUserId);
        passwordField = rootView.findViewById(R.id.etPassword);
        loginButton = rootView.findViewById(R.id.btnLogin);
        skipButton = rootView.findViewById(R.id.btnSkip);
        loginButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showFragment(android.support.v4.app.Fragment fragment, String title, int pos) {
        if (fragment != null) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    /**
     * The password is checked only after the user id passes. With both fields empty, only the user
     * id field is flagged and false is returned.
     */
    public boolean validateInputs() {
        if (validator.validateRequired(userIdField, "Required", true)) {
            if (validator.validateRequired(passwordField, "Required", true)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (validateInputs()) {
                    login();
                }
                break;
            case R.id.btnSkip:
                // Skipping builds a new HomeGeneralFragment on each tap and puts it into
                // container_body in place of this fragment. The saved session is left untouched.
                HomeGeneralFragment dashboard = new HomeGeneralFragment();
                showFragment(dashboard, "Home", 0);
                break;
        }
    }
}
