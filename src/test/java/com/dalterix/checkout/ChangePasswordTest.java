/*
 * Tests the change password form, opened from the drawer as the agency user. submit fills the
 * three fields and presses the button, and the shared home field lets the tests read field errors
 * and the fragment shown. Form errors keep the request from being sent. A correct old password is
 * accepted by the backend, and the new password then works at login.
 */
package com.dalterix.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalterix.AppTest;
import com.dalterix.PrimaryDashboard;
import com.dalterix.R;
import com.dalterix.helper.PrefsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class ChangePasswordTest extends AppTest {

    PrimaryDashboard home;

    void open() {
        logIn("101", "AG1001", 7);
        home = open(R.id.nav_change_password);
    }

    void submit(String old, String fresh, String confirm) {
        ((EditText) home.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) home.findViewById(R.id.etNewPassword)).setText(fresh);
        ((EditText) home.findViewById(R.id.etConfirmPassword)).setText(confirm);
        home.findViewById(R.id.btnChangePassword).performClick();
    }

    @Test
    public void rightOldPasswordChangesItAndReturnsToTheDashboard() throws Exception {
        open();
        submit("pass1234", "tea98765", "tea98765");
        // Success returns to the logged-in home with a confirmation alert, and the backend
        // receives the new password as newpassword.
        waitFor("dashboard", () -> shown(home) instanceof HomeLoggedInFragment);
        assertNotNull(alert("Password Changed Successfully."));
        assertEquals("tea98765", Backend.get().received("changepassword").get(0).get("newpassword"));

        // the new password now logs in from the login page
        new PrefsManager().saveLoggedIn(RuntimeEnvironment.getApplication(), false);
        // With the logged-in flag cleared, the login entry opens the login form; signing in with
        // the new password finishes that dashboard.
        PrimaryDashboard start = open(R.id.nav_login);
        ((EditText) start.findViewById(R.id.etUserId)).setText("AG1001");
        ((EditText) start.findViewById(R.id.etPassword)).setText("tea98765");
        start.findViewById(R.id.btnLogin).performClick();
        waitFor("login", start::isFinishing);
    }

    @Test
    public void faultsShowTheirFieldErrorsAndWrongOldPasswordIsRefused() throws Exception {
        open();
        submit("abc", "tea98765", "tea98765");
        // A three-letter old password is refused as Required, and one more character clears the
        // error.
        assertEquals("Required", error(home, R.id.tilOldPassword));
        ((EditText) home.findViewById(R.id.etOldPassword)).append("d");
        assertNull(error(home, R.id.tilOldPassword));

        submit("abcd", "tea", "tea");
        assertEquals("Required", error(home, R.id.tilNewPassword));
        ((EditText) home.findViewById(R.id.etNewPassword)).append("9");
        assertNull(error(home, R.id.tilNewPassword));

        // A confirmation that differs from the new password gets its own message; one more
        // character makes the two equal and clears it.
        submit("abcd", "tea98765", "tea9876");
        assertEquals("Password Not Match", error(home, R.id.tilConfirmPassword));
        ((EditText) home.findViewById(R.id.etConfirmPassword)).append("5");
        assertNull(error(home, R.id.tilConfirmPassword));
        // Half a second of idling gives any request time to arrive, so the empty list shows that
        // none of the faulty forms was sent.
        idle(500);
        assertTrue(Backend.get().received("changepassword").isEmpty());

        submit("wrong12", "tea98765", "tea98765");
        // The wrong old password passes the form checks but is refused by the backend. The refusal
        // appears on the old password field, and the form stays shown.
        waitFor("wrong password", () -> "Wrong Password".equals(String.valueOf(error(home, R.id.tilOldPassword))));
        assertFalse(shown(home) instanceof HomeLoggedInFragment);
    }
}
