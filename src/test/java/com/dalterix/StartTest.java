package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.dalterix.checkout.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
