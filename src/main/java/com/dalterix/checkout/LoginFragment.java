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

public class LoginFragment extends android.support.v4.app.l implements View.OnClickListener {

    View rootView;
    EditText userIdField;
    EditText passwordField;
    Button loginButton;
    Button skipButton;
    FormValidator validator;
    PrefsManager sessionManager;
    Context context;

    public LoginFragment() {

    }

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
                sessionManager.saveLoggedIn(f(), true);
                sessionManager.saveUserId(f(), userId);
                sessionManager.saveShopName(f(), shopName);
                sessionManager.saveCardNumber(f(), cardNumber);
                sessionManager.saveOwnerName(f(), ownerName);
                sessionManager.saveMobileNumber(f(), mobileNumber);
                sessionManager.saveUserType(f(), userType);
                sessionManager.saveUserLoginId(f(), userLoginId);
                a(new Intent(f(), PrimaryDashboard.class));
                Objects.requireNonNull(f()).finish();
            } else {
                String message = jsonObject.getString("message");
                Snackbar snackbar = Snackbar.a(loginButton, message, 0);
                snackbar.a("Action", null);
                snackbar.e(Color.WHITE);
                snackbar.k();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void login() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userIdField.getText().toString().trim());
        params.put("password", passwordField.getText().toString().trim());
        String url = "http://software.shopportal.example/Web_service/login";
        Log.e("Params", params.keySet().toString());
        RequestHelper.requestString(f(),url, params, true, "Authenticating",
                new ResponseLogCallback(this));

    }

    @Override
    public void Q() {
        super.Q();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimaryDashboard) Objects.requireNonNull(f())).selectNavigationItemByTitle("Login");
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
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    public void showFragment(android.support.v4.app.l fragment, String title, int pos) {
        if (fragment != null) {
            android.support.v4.app.F fragmentTransaction = f().f().a();
            fragmentTransaction.a(R.id.container_body, fragment);
            fragmentTransaction.a();
        }
    }

    @Override
    public void c(Bundle savedState) {
        super.c(savedState);
    }

    public boolean validateInputs() {
        if (validator.validateRequired(userIdField, "Required", true)) {
            String userId = userIdField.getText().toString().trim();
            if (validator.validateRequired(passwordField, "Required", true)) {
                String password = passwordField.getText().toString().trim();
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
                HomeGeneralFragment dashboard = new HomeGeneralFragment();
                showFragment(dashboard, "Home", 0);
                break;
        }
    }
}
