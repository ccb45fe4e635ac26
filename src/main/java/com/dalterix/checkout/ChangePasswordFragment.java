/*
 * Screen for changing the logged-in user's password. onCreateView inflates the form, marks the
 * matching item in the hosting PrimaryDashboard, and attaches a click listener to the button and a
 * text watcher to each of the three fields. submitPasswordChange sends the user id and the trimmed
 * old and new passwords through RequestHelper. ChangePasswordResponseListener hands the raw reply
 * back to handleResponse, which either replaces this screen with HomeLoggedInFragment or reports
 * the failure. validateForm is the local check of the three fields and sets at most one error per
 * call.
 */
package com.dalterix.checkout;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {

    EditText oldPasswordField, newPasswordField, confirmPasswordField;
    TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    Button changeButton;
    /**
     * Created in onCreateView; supplies the user id for the request, so submitPasswordChange must
     * not run before the view exists.
     */
    PrefsManager session;
    View rootView;

    /**
     * The password counts as changed only when both "sucess" and "is_password" are true. A true
     * "sucess" with a false "is_password" is shown as an error on the old-password layout, not as
     * a dialog. A missing key or a body that isn't JSON throws JSONException, which is only
     * printed, so the user then sees nothing.
     */
    void handleResponse(final String result) {
        try {
            JSONObject responseBody = new JSONObject(result);
            if (responseBody.getBoolean("sucess")) {
                if (responseBody.getBoolean("is_password")) {
                    DialogUtils.showAlertDialog(getActivity(), "Sample Traders", "Password Changed Successfully.", "OK");
                    // The title and position arguments are not used by showFragment.
                    showFragment(new HomeLoggedInFragment(), "Dashboard", 0);
                } else {
                    oldPasswordLayout.setError("Wrong Password");
                }
            } else {
                String msg = responseBody.getString("message");
                DialogUtils.showAlertDialog(getActivity(), "Sample Traders", msg, "OK");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are trimmed before sending, so "abcd " is sent as "abcd". The confirm field is never
     * sent; it is only compared in validateForm.
     */
    final void submitPasswordChange() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", session.getUserId(getActivity()));
        params.put("oldpassword", oldPasswordField.getText().toString().trim());
        params.put("newpassword", newPasswordField.getText().toString().trim());
        // Only the key set is logged, for example [user_id, oldpassword, newpassword], not the
        // values.
        Log.e("Params", params.keySet().toString());
        // The reply reaches handleResponse through ChangePasswordResponseListener.
        RequestHelper.requestString(getActivity(), "https://backend.example/Web_service/changepassword", params, true, "Authenticating", new ChangePasswordResponseListener(this));
    }

    /**
     * The host activity must be a PrimaryDashboard: requireNonNull throws if the fragment is
     * detached, and the cast fails for any other activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimaryDashboard)Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Change Password");
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        session = new PrefsManager();
        oldPasswordField = (EditText) rootView.findViewById(R.id.etOldPassword);
        newPasswordField = (EditText) rootView.findViewById(R.id.etNewPassword);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.etConfirmPassword);

        oldPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.tilOldPassword);
        newPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.tilNewPassword);
        confirmPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.tilConfirmPassword);

        changeButton = (Button) rootView.findViewById(R.id.btnChangePassword);

        changeButton.setOnClickListener(new SubmitClickListener(this));

        oldPasswordField.addTextChangedListener(new OldPasswordWatcher(this));
        newPasswordField.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordWatcher(this));

        return rootView;
    }

    /**
     * Swaps the given fragment into container_body of the host activity. A null fragment does
     * nothing, and the activity must be attached.
     */
    public void showFragment(final Fragment fragment, String title, int position) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one layout gets an error per
     * call. With old "ab", new "x" and confirm "y", only the old-password error is set. The text
     * is not trimmed here, unlike in submitPasswordChange.
     */
    public boolean validateForm() {
        // Minimum length for the new password; the old-password check uses the same literal 4.
        int passwordLength = 4;
        if (oldPasswordField.getText().length() < 4) {
            oldPasswordLayout.setError("Required");
        } else if (newPasswordField.getText().length() < passwordLength) {
            newPasswordLayout.setError("Required");
        } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmPasswordLayout.setError("Password Not Match");
        } else {
            return true;
        }
        return false;
    }
}
