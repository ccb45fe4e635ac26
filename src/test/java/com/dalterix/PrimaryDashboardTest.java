/*
 * Tests the dashboard's navigation: drawer and toolbar items, back handling, login, logout, and
 * the visitor and agency home pages. SCREENS maps each drawer id to what it should open.
 * assertOpened finds that entry and checks it by kind: for a Dialog, the newest dialog is showing
 * and is then dismissed; for a String, it is the started intent's action; for a Fragment subclass,
 * it is the fragment shown and the drawer item is checked; for any other class, it is the name of
 * the started activity. assertTilesOpen applies the same check to home tiles and presses back
 * whenever a tile replaced the home fragment.
 */
package com.dalterix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterix.checkout.*;
import com.dalterix.helper.PrefsManager;
import com.dalterix.utils.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs J2-J6: drawer and back, login, logout, visitor home, agency dashboard. */
public class PrimaryDashboardTest extends AppTest {

    // what each drawer item opens: a fragment, an activity, a dialog or a chooser (an action)
    private static final Object[][] SCREENS = {{R.id.nav_about_unjhawala, HomeGeneralFragment.class},
            {R.id.nav_login, LoginFragment.class}, {R.id.nav_our_products, ProductImagesFragment.class},
            {R.id.nav_tea_selection, TeaSelectionFragment.class},
            {R.id.nav_apply_for_supply_chain, ApplyForSuppyChainActivity.class},
            {R.id.nav_apply_for_job, ApplyJobFragment.class}, {R.id.nav_feedback, FeedbackFragment.class},
            {R.id.nav_notifications, NotificationListActivity.class}, {R.id.nav_about_us, AboutUsActivity.class},
            {R.id.nav_contact_us, Dialog.class}, {R.id.nav_share, Intent.ACTION_CHOOSER},
            {R.id.nav_sales_report, SalesReportTabsFragment.class},
            {R.id.nav_order_summery_of_unjhawala, OrderHistoryFragment.class},
            {R.id.nav_agency_home, HomeLoggedInFragment.class}, {R.id.nav_profile, ProfileFragment.class},
            {R.id.nav_order_to_unjhawala, OrderTea.class},
            {R.id.nav_change_password, ChangePasswordFragment.class}, {R.id.nav_logout, Dialog.class}};

    /**
     * Used only to read the stored session through home's context.
     */
    private final PrefsManager session = new PrefsManager();
    private PrimaryDashboard home;

    /**
     * Settling after the start lets the dashboard's asynchronous loads finish before assertions.
     */
    private void open(Intent intent) throws InterruptedException {
        home = start(PrimaryDashboard.class, intent);
        settle();
    }

    private void assertUpdateOffered() {
        Dialog update = ShadowDialog.getLatestDialog();
        // The update dialog is recognised by its message prefix and dismissed so that later dialog
        // lookups do not find it.
        assertTrue(((TextView) update.findViewById(R.id.tvAlertMessage)).getText().toString().startsWith("New version"));
        update.dismiss();
    }

    private void assertLoggedOutAndRestarting() throws InterruptedException {
        // Logout finishes the dashboard after the backend replies, so the test waits for it.
        waitFor("restart", home::isFinishing);
        assertFalse(session.isLoggedIn(home));
        // A cleared session reports "0" for both the user id and the login status.
        assertEquals("0", session.getUserId(home));
        assertEquals("0", new DataHelper().getLoginStatus(home));
        assertEquals(SplashScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertOpened(int item) throws InterruptedException {
        Object expected = null;
        // The last matching entry wins.
        for (Object[] screen : SCREENS) {
            expected = (int) screen[0] == item ? screen[1] : expected;
        }
        // The started intent is taken out for every kind, so one left over from a dialog or
        // fragment item cannot be mistaken for the next item's intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (expected == Dialog.class) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        } else if (expected instanceof String) {
            assertEquals(expected, next.getAction());
        } else if (Fragment.class.isAssignableFrom((Class<?>) expected)) {
            settle();
            assertEquals(expected, shown(home).getClass());
            assertTrue(drawer(home).findItem(item).isChecked());
        } else {
            assertEquals(((Class<?>) expected).getName(), next.getComponent().getClassName());
        }
    }

    // tiles: {view, drawer item of the same screen, sales tab}
    private void assertTilesOpen(Class<?> homeClass, int[][] tiles) throws InterruptedException {
        for (int[] tile : tiles) {
            click(home, tile[0]);
            assertOpened(tile[1]);
            // Activities and dialogs leave the home fragment in place, so back is pressed only
            // when a fragment replaced it.
            if (shown(home).getClass() != homeClass) {
                // Two-element tiles skip the tab check, while a third element names the sales tab
                // that must be selected.
                assertTrue(tile.length == 2 || tile[2] == ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
                home.onBackPressed();
                idle(0);
                settle();
            }
        }
    }

    @Test
    public void everyDrawerItemOfBothMenusAndTheToolbarOpensItsScreen() throws Exception {
        // Pass 0 covers the visitor menu. logIn at the end of the pass makes pass 1 reopen the
        // dashboard with the logged-in menu, where the toolbar offers notifications instead of
        // login.
        for (int state = 0; state < 2; state++) {
            open(null);
            Menu menu = drawer(home);
            for (int i = 0; i < menu.size(); i++) {
                assertTrue(select(menu, menu.getItem(i).getItemId()));
                assertOpened(menu.getItem(i).getItemId());
                assertTrue(menu.getItem(i).isChecked());
            }
            int item = state == 0 ? R.id.action_login : R.id.action_notifications;
            assertTrue(select(((Toolbar) home.findViewById(R.id.toolbar)).getMenu(), item));
            assertOpened(state == 0 ? R.id.nav_login : R.id.nav_notifications);
            logIn("101", "AG1001", 7);
        }
    }

    @Test
    public void backClosesDrawerGoesHomeAndExitsOnSecondPressWithinTwoSeconds() throws Exception {
        open(null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        idle(1000);
        drawer.computeScroll(); // what the next frame's draw does: ends the closing slide
        idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer, and the login screen stays in place.
        assertTrue(shown(home) instanceof LoginFragment);

        // The second back press returns from login to the visitor home.
        home.onBackPressed();
        idle(0);
        settle();
        assertTrue(shown(home) instanceof HomeGeneralFragment);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the two-second window has passed, so the next press counts as a new first
        // press and the app does not exit.
        idle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes 1.9 s after the one before it, inside the window, so the dashboard
        // finishes.
        idle(1900);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void loginNeedsBothFieldsShowsServerMessageWhenWrongAndReopensDashboardWhenRight() throws Exception {
        open(null);
        TextView user = home.findViewById(R.id.etUserId);
        TextView password = home.findViewById(R.id.etPassword);
        click(home, R.id.btnLogin);
        // The user id field is checked before the password field.
        assertEquals("Required", String.valueOf(user.getError()));
        user.setText("AG1001");
        click(home, R.id.btnLogin);
        assertEquals("Required", String.valueOf(password.getError()));
        password.setText("pass12345");
        click(home, R.id.btnLogin);
        waitFor("snackbar", () -> home.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Invalid user id or password", text(home, android.support.design.R.id.snackbar_text));
        // The empty-field attempts never reached the backend, so only the wrong-password attempt
        // was sent.
        assertEquals(1, Backend.get().received("login").size());
        assertFalse(session.isLoggedIn(home));

        password.setText("pass1234");
        click(home, R.id.btnLogin);
        // A successful login finishes the dashboard, and the intent it started is opened next to
        // check the logged-in home.
        waitFor("login", home::isFinishing);
        assertTrue(session.isLoggedIn(home));
        assertEquals("101", session.getUserId(home));
        assertEquals(7, session.getUserType(home));
        assertEquals("Ramesh Patel", session.getOwnerName(home));
        open(shadowOf(home).getNextStartedActivity());
        assertTrue(shown(home) instanceof HomeLoggedInFragment);
        assertEquals("Ramesh Patel", text(home, R.id.tvName));
    }

    @Test
    public void logoutAsksFirstThenClearsSessionAndRestartsAtSplashAsDoesADeletedAccount() throws Exception {
        logIn("101", "AG1001", 7);
        open(null);
        assertTrue(select(((Toolbar) home.findViewById(R.id.toolbar)).getMenu(), R.id.action_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel leaves the session intact.
        assertTrue(session.isLoggedIn(home));

        assertTrue(select(drawer(home), R.id.nav_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogout).performClick();
        assertLoggedOutAndRestarting();
        // The logout request carries the user id.
        assertEquals("101", Backend.get().received("logout").get(0).get("user_id"));

        logIn("109", "AG1009", 7);
        // With a stored session for user 109, opening the dashboard alone clears the session and
        // restarts at the splash screen, the same way logout does.
        open(null);
        assertLoggedOutAndRestarting();
    }

    @Test
    public void visitorHomeSlidesServerImagesEveryFiveSecondsOffersUpdateAndTilesOpenScreens() throws Exception {
        Backend.get().setCurrentVersion(5);
        open(null);
        click(home, R.id.btnSkip);
        settle();
        // The clock starts after the settle. The 8 s bound allows one 5 s slide plus slack, and 13
        // s allows the next slide, which wraps from page 2 back to page 0.
        long start = System.currentTimeMillis();
        assertUpdateOffered();
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        waitFor("image", () -> ((ImageView) pager.findViewById(R.id.image)).getDrawable() != null);
        waitFor("second page", () -> pager.getCurrentItem() == 1);
        assertTrue(System.currentTimeMillis() - start < 8000);
        pager.setCurrentItem(2);
        waitFor("wrap to first", () -> pager.getCurrentItem() == 0);
        assertTrue(System.currentTimeMillis() - start < 13000);

        assertTilesOpen(HomeGeneralFragment.class, new int[][]{{R.id.ivProduct, R.id.nav_our_products},
                {R.id.ivTeaSelection, R.id.nav_tea_selection}, {R.id.ivContactUS, R.id.nav_contact_us},
                {R.id.ivFeedback, R.id.nav_feedback}, {R.id.ivNotification, R.id.nav_notifications},
                {R.id.ivApplyforsupplychain, R.id.nav_apply_for_supply_chain},
                {R.id.ivApplyforjob, R.id.nav_apply_for_job}, {R.id.ivAboutUs, R.id.nav_about_us}});
        int page = pager.getCurrentItem(); // the first visit's slider, gone with its view: its timer is stopped
        // Waiting 5.5 s, longer than one slide, shows the old pager no longer advances.
        long later = System.currentTimeMillis() + 5500;
        waitFor("a slide's time", () -> System.currentTimeMillis() > later);
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void dashboardShowsServerSummaryOffersUpdateAndTilesOpenScreensCheckingDrawer() throws Exception {
        logIn("101", "AG1001", 7);
        Backend.get().setCurrentVersion(5);
        open(null);
        assertUpdateOffered();
        // 2935: the sum of AG1001's sales in stubs/backend/seed.json
        assertEquals("Ramesh Patel|Shree Tea Agency|C-1001|9825010001|Agency|2935\nKG", String.join("|",
                text(home, R.id.tvName), text(home, R.id.tvShopName), text(home, R.id.tvId),
                text(home, R.id.tvMobile), text(home, R.id.tvSupplyChainType), text(home, R.id.tvTillDateSale)));

        // The till-date sale tile must open the sales report on tab 0, and the sales report tile
        // on tab 1.
        assertTilesOpen(HomeLoggedInFragment.class, new int[][]{{R.id.tvTillDateSale, R.id.nav_sales_report, 0},
                {R.id.ivSalesReport, R.id.nav_sales_report, 1},
                {R.id.ivOrderHistory, R.id.nav_order_summery_of_unjhawala}, {R.id.ivProfile, R.id.nav_profile},
                {R.id.ivFeedBack, R.id.nav_feedback}, {R.id.ivProducts, R.id.nav_our_products},
                {R.id.ivApplyForJob, R.id.nav_apply_for_job}, {R.id.ivOrder, R.id.nav_order_to_unjhawala},
                {R.id.ivContactUs, R.id.nav_contact_us}, {R.id.ivAboutUs, R.id.nav_about_us}});
    }
}
