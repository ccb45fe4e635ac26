package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.dalterix.checkout.LoginFragment;
import com.dalterix.helper.PrefsManager;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsToLoginPageWithVisitorMenuWhenLoggedOut() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrimaryDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PrimaryDashboard home = Robolectric.buildActivity(PrimaryDashboard.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginFragment));
        assertEquals("Login", String.valueOf(home.getSupportActionBar().getTitle()));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_login));
        assertTrue(nav.getMenu().findItem(R.id.nav_login).isChecked());
    }

    @Test
    public void splashSavesPushTokenThatTheDashboardSendsWhenLoggedIn() throws Exception {
        logIn("101", "AG1001", 7);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(1000);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, new PrefsManager().getFirebaseToken(splash));

        PrimaryDashboard home = Robolectric.buildActivity(PrimaryDashboard.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor("dashboard", () -> ((TextView) home.findViewById(R.id.tvName)).length() > 0);
        assertEquals(token, Backend.get().received("dashboard_new").get(0).get("token"));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_agency_home).isChecked());
    }
}
