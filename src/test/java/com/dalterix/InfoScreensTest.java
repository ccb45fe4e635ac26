/*
 * Robolectric tests drive PrimaryDashboard into its information screens and check what each one
 * shows or starts: the product pager, the tea recommendation, the about screen, the contact
 * dialog, the share chooser and the update dialog. Each test first sets home through open, and the
 * dialog, title and install helpers read either that screen or the shadow package manager. Calling
 * install partway through a test makes an intent resolvable, so a single test can cover both the
 * no-handler path and the handler path. The update tests wait for a fresh dialog instance because
 * the version check answers later.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Our products, tea selection, about us, contact / share / update dialogs (issue 11). */
public class InfoScreensTest extends AppTest {

    /**
     * Set by each test before title() or the reopen helpers use it.
     */
    private PrimaryDashboard home;

    /**
     * Returns the newest dialog shown anywhere in the test, which can be a stale one, so callers
     * that need a new dialog compare against the previous one.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Makes an activity of pkg answer VIEW intents of the scheme, as an installed app would. */
    private static void install(String pkg, String scheme) {
        // Registers a placeholder activity named pkg.Main so that intents can resolve to the
        // package.
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents passed to startActivity only match filters that carry CATEGORY_DEFAULT,
        // so without it the activity would never be chosen.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private String title() {
        // String.valueOf turns a null title into "null", so a missing title fails the comparison
        // rather than throwing.
        return String.valueOf(home.getSupportActionBar().getTitle());
    }

    @Test
    public void ourProductsShowsThreePagesWithDotsThatFollowTheSwipe() {
        home = open(R.id.nav_our_products);
        assertEquals("Our Products", title());
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        LinearLayout dots = home.findViewById(R.id.layoutDots);
        // The colour arrays are indexed by page. On page 1, for example, dot 1 must show active[1]
        // and dots 0 and 2 must show inactive[1].
        int[] active = home.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = home.getResources().getIntArray(R.array.array_dot_inactive);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            // Lets the page change and the dot redraw finish before the colours are read.
            idle(500);
            assertEquals(3, dots.getChildCount());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == page ? active[page] : inactive[page],
                        ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            }
        }
        // Without this check the loop would also pass if the active and inactive colours were
        // equal.
        assertTrue(active[0] != inactive[0]);
    }

    @Test
    public void teaSelectionAsksForMissingChoicesThenShowsTheRecommendation() {
        home = open(R.id.nav_tea_selection);
        assertEquals("Tea Selection", title());
        click(home, R.id.btnGenerate);
        // Grain is checked before taste: with nothing chosen, only the grain message appears.
        assertEquals("Please select grain size", ShadowToast.getTextOfLatestToast());
        click(home, R.id.rbMedium);
        click(home, R.id.btnGenerate);
        assertEquals("Please select taste", ShadowToast.getTextOfLatestToast());
        // While a choice is missing, only a toast appears and no result dialog.
        assertNull(dialog());
        click(home, R.id.rbStrong);
        click(home, R.id.btnGenerate);
        Dialog result = dialog();
        assertTrue(result.isShowing());
        TextView name = result.findViewById(R.id.tvProductName);
        assertEquals("Super 14", name.getText().toString());
        assertEquals(home.getResources().getColor(R.color.colorSuper), name.getCurrentTextColor());
        assertNotNull(((ImageView) result.findViewById(R.id.ivProducts)).getDrawable());
        result.findViewById(R.id.btnOk).performClick();
        assertFalse(result.isShowing());
    }

    @Test
    public void recommendationTableCoversEveryGrainAndTaste() {
        home = open(R.id.nav_tea_selection);
        int[] grains = {R.id.rbSmall, R.id.rbMedium, R.id.rbBig};
        int[] tastes = {R.id.rbStrong, R.id.rbStrongAndSweet, R.id.rbSweet};
        // Rows are grain sizes small, medium and big, and columns are tastes strong,
        // strong-and-sweet and sweet. For example, small with strong gives Perfect Gold, and big
        // with sweet gives Sonadano 11.
        String[][] expected = {
                {"Perfect Gold", "Super 14", "Super 14"},
                {"Super 14", "Sonadano 11", "Sonadano 11"},
                {"Super 14", "Sonadano 11", "Sonadano 11"}};
        int[] colours = {R.color.colorPerfectGold, R.color.colorSuper, R.color.colorSonadano};
        int[] images = {R.drawable.perfect_gold, R.drawable.super_fourteen, R.drawable.sonadana_eleven};
        for (int g = 0; g < 3; g++) {
            for (int t = 0; t < 3; t++) {
                click(home, grains[g]);
                click(home, tastes[t]);
                click(home, R.id.btnGenerate);
                TextView name = dialog().findViewById(R.id.tvProductName);
                assertEquals(g + "/" + t, expected[g][t], name.getText().toString());
                // Maps each name back to its tea index by prefix. "Su" separates Super 14 from
                // Sonadano 11, which starts with "So", so Perfect Gold is 0, Super 14 is 1 and
                // Sonadano 11 is 2.
                int tea = expected[g][t].startsWith("P") ? 0 : expected[g][t].startsWith("Su") ? 1 : 2;
                assertEquals(home.getResources().getColor(colours[tea]), name.getCurrentTextColor());
                // getCreatedFromResId pins the exact drawable resource, not just any image.
                assertEquals(images[tea], shadowOf(((ImageView) dialog().findViewById(R.id.ivProducts))
                        .getDrawable()).getCreatedFromResId());
                // Closing each result keeps only one recommendation dialog open across the nine
                // combinations.
                dialog().findViewById(R.id.btnOk).performClick();
            }
        }
    }

    @Test
    public void aboutUsOpensFromDrawerAndBothHomesAndUpClosesIt() throws InterruptedException {
        home = open(R.id.nav_about_us);
        // The drawer item starts an activity instead of swapping a fragment. Its intent is kept so
        // AboutUsActivity can be started with it further down.
        Intent fromDrawer = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), fromDrawer.getComponent().getClassName());
        // Returns to the visitor home, whose ivAboutUs tile must open the same screen.
        select(drawer(home), R.id.nav_about_unjhawala);
        click(home, R.id.ivAboutUs);
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        logIn("101", "AG1001", 7);
        home = start(PrimaryDashboard.class);
        // After logging in, the restarted dashboard shows the logged-in home. Waiting for the
        // dashboard_new request makes sure its tile is in place before the click.
        waitFor("dashboard", () -> !Backend.get().received("dashboard_new").isEmpty());
        click(home, R.id.ivAboutUs);
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AboutUsActivity about = start(AboutUsActivity.class, fromDrawer);
        assertTrue(about.getSupportActionBar().isShowing());
        assertEquals("About Us", String.valueOf(about.getSupportActionBar().getTitle()));
        // The text is the first child of the first child of the content root, so this lookup
        // depends on how the layout is nested.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        assertEquals(about.getString(R.string.about_us_text), text.getText().toString());
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // A top edge at or below the action bar height shows the text starts below the bar and is
        // not hidden under it.
        assertTrue(text.isShown() && at[1] >= about.getSupportActionBar().getHeight());
        // android.R.id.home is the Up button, and choosing it must finish the activity.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void contactUsOpensWhatsAppOrDialerAndAlwaysCloses() {
        home = open(R.id.nav_contact_us);
        Dialog contact = dialog();
        assertTrue(contact.isShowing());
        // With no com.whatsapp handler, the tap still closes the dialog and starts nothing.
        contact.findViewById(R.id.ivWhatsapp).performClick();
        assertFalse(contact.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // An https handler in com.whatsapp lets the chat intent resolve on the second attempt.
        install("com.whatsapp", "https");
        select(drawer(home), R.id.nav_contact_us);
        contact = dialog();
        contact.findViewById(R.id.ivWhatsapp).performClick();
        assertFalse(contact.isShowing());
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        // Only the phone parameter inside the data string is pinned, not the rest of the address.
        assertTrue(chat.getDataString().contains("phone=+910000000000"));

        // The visitor home's ivContactUS tile opens the same dialog, and here its call button is
        // checked.
        select(drawer(home), R.id.nav_about_unjhawala);
        click(home, R.id.ivContactUS);
        contact = dialog();
        contact.findViewById(R.id.ivCall).performClick();
        assertFalse(contact.isShowing());
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
    }

    @Test
    public void shareOpensTheChooserWithTheStoreLink() {
        home = open(R.id.nav_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download App\nhttps://play.google.com/store/apps/details?id=com.dalterix",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Leaving the home fragment and coming back rebuilds it, which runs the version check again
     * and shows a new update dialog.
     */
    private Dialog reopenUpdate(Dialog previous) throws InterruptedException {
        select(drawer(home), R.id.nav_tea_selection);
        select(drawer(home), R.id.nav_about_unjhawala);
        return updateDialog(previous);
    }

    private static Dialog updateDialog(Dialog previous) throws InterruptedException {
        // A dialog that differs from the previous one and has a btnLogout view counts as the
        // update dialog. Without the identity check, the old dialog would satisfy the wait at
        // once.
        waitFor("update dialog", () -> dialog() != previous && dialog().findViewById(R.id.btnLogout) != null);
        return dialog();
    }

    @Test
    public void updateDialogYesOpensTheStoreNoCloses() throws InterruptedException {
        // The backend reports version 5, which these tests expect to produce the update offer.
        Backend.get().setCurrentVersion(5);
        // checkActivities(true) makes starting an unresolvable intent throw
        // ActivityNotFoundException, and the app answers that with the toast asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home = open(R.id.nav_about_unjhawala);
        Dialog update = updateDialog(null);
        TextView yes = update.findViewById(R.id.btnLogout);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        assertFalse(update.isShowing());
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());

        // A handler for the market scheme lets Yes start the store intent on the next try.
        install("com.android.vending", "market");
        yes = reopenUpdate(update).findViewById(R.id.btnLogout);
        yes.performClick();
        assertEquals("market://details?id=com.dalterix",
                shadowOf(home).getNextStartedActivity().getDataString());
        update = reopenUpdate(update);
        TextView no = update.findViewById(R.id.btnCancel);
        assertEquals("No", no.getText().toString());
        no.performClick();
        assertFalse(update.isShowing());
        // No only closes the dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
