/*
 * Checks start-up: the splash screen hands over to the dashboard after about a second and finishes
 * itself, and the push token it obtains is saved in preferences. Whichever home page is shown next
 * sends that token in its first request. Logged out, the dashboard opens on the login page with
 * the visitor drawer; logged in, it opens on the agency home.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalterix.checkout.LoginFragment;
import com.dalterix.helper.PrefsManager;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import backend.Backend;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsToLoginPageWithVisitorMenuWhenLoggedOut() throws Exception {
        SplashScreen splash = start(SplashScreen.class);
        idle(1000);
        // The splash's next intent is started by hand, so the dashboard is built from exactly what
        // the splash sent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrimaryDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PrimaryDashboard home = start(PrimaryDashboard.class, next);
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginFragment));
        assertEquals("Login", String.valueOf(home.getSupportActionBar().getTitle()));
        assertNotNull(drawer(home).findItem(R.id.nav_login));
        assertTrue(drawer(home).findItem(R.id.nav_login).isChecked());

        click(home, R.id.btnSkip); // the visitor home's slider request carries the push token the splash saved
        waitFor("slider", () -> !Backend.get().received("productimage").isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                Backend.get().received("productimage").get(0).get("token"));
    }

    @Test
    public void splashSavesPushTokenThatTheDashboardSendsWhenLoggedIn() throws Exception {
        logIn("101", "AG1001", 7);
        SplashScreen splash = start(SplashScreen.class);
        idle(1000);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The token is stored even for a logged-in user, and the dashboard_new request later sends
        // the same value.
        assertEquals(token, new PrefsManager().getFirebaseToken(splash));

        PrimaryDashboard home = start(PrimaryDashboard.class, shadowOf(splash).getNextStartedActivity());
        // Waits until the name field has text before reading the requests.
        waitFor("dashboard", () -> ((TextView) home.findViewById(R.id.tvName)).length() > 0);
        assertEquals(token, Backend.get().received("dashboard_new").get(0).get("token"));
        assertTrue(drawer(home).findItem(R.id.nav_agency_home).isChecked());
    }
}
