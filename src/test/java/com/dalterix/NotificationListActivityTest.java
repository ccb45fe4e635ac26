/*
 * Tests the notification list reached from the toolbar, the drawer and the home tile, for both a
 * logged-in user and a visitor. Loads are asynchronous, so the tests wait on conditions: list()
 * waits for rows, and the backend's count of "notification" requests shows when a reload has been
 * served. The second test also passes raw JSON replies straight to NotificationResponseListener to
 * reach the empty and failure branches.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class NotificationListActivityTest extends AppTest {

    /**
     * Both checks are needed because the adapter can already hold items before the RecyclerView
     * has laid out any child rows.
     */
    private static RecyclerView list(NotificationListActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerNotiList);
        waitFor("rows", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * The tall screen keeps the first rows attached at once, so getChildAt(i) is the row at
     * adapter position i while the list is at the top.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void toolbarItemListsNotificationsRefreshesAndOpensDetail() throws Exception {
        logIn("101", "AG1001", 7);
        PrimaryDashboard home = start(PrimaryDashboard.class);
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        NotificationListActivity screen = startNext(home, NotificationListActivity.class);
        RecyclerView list = list(screen);

        // The first request carries the logged-in user's id.
        assertEquals("101", Backend.get().received("notification").get(0).get("user_id"));
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Festival offer", text(first, R.id.tvTitle));
        assertEquals("Extra discount on Gold Blend 1 kg packs this week.", text(first, R.id.tvBody));
        // Only the yyyy-MM-dd shape is checked, not a particular date.
        assertTrue(text(first, R.id.tvDate).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivImage).getVisibility());
        assertEquals("New pack", text(list.getChildAt(1), R.id.tvTitle));
        assertEquals("Holiday notice", text(list.getChildAt(2), R.id.tvTitle));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ivImage).getVisibility());

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        pull(swipe);
        // A count of 2 means the first load plus the pull, and the spinner has to have stopped as
        // well.
        waitFor("reload", () -> Backend.get().received("notification").size() == 2 && !swipe.isRefreshing());
        screen.fetchNotifications(); // two loads at once, each behind its own progress dialog: both close
        screen.fetchNotifications();
        // A count of 4 is the two earlier loads plus these two calls. The condition then requires
        // that no dialog containing the progress logo is still showing.
        waitFor("both loads", () -> Backend.get().received("notification").size() == 4 && ShadowDialog.getShownDialogs()
                .stream().noneMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.ivProgressLogo) != null));

        ImageView rowImage = list.getChildAt(0).findViewById(R.id.ivImage);
        // The row's image loads asynchronously, and the test waits for it before opening the
        // detail.
        waitFor("row image", () -> rowImage.getDrawable() != null);
        list.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Festival offer", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Extra discount on Gold Blend 1 kg packs this week.", ((TextView) detail.findViewById(R.id.tvBody)).getText().toString());
        ImageView image = detail.findViewById(R.id.ivImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor("detail image", () -> image.getDrawable() != null);
        detail.findViewById(R.id.btnDone).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void visitorDrawerAndTileOpenListAndEmptyOrFailedAnswersShowMessages() throws Exception {
        PrimaryDashboard home = start(PrimaryDashboard.class);
        Menu nav = drawer(home);
        // Calls the selection handler directly instead of tapping the drawer.
        home.onNavigationItemSelected(nav.findItem(R.id.nav_notifications));
        // The list started from the drawer is finished so that the next list comes from the tile.
        startNext(home, NotificationListActivity.class).finish();
        home.onNavigationItemSelected(nav.findItem(R.id.nav_about_unjhawala));
        // Runs the posted fragment change so the visitor home and its ivNotification tile exist.
        idle(0);
        home.findViewById(R.id.ivNotification).performClick();
        NotificationListActivity screen = startNext(home, NotificationListActivity.class);
        RecyclerView list = list(screen);
        // The second request, at index 1, is the visitor's, and it sends user id "0".
        assertEquals("0", Backend.get().received("notification").get(1).get("user_id"));
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 1; i < 3; i++) { // urls "" and "null": no image in the row or the detail
            View row = list.getChildAt(i);
            row.performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertEquals(i == 1 ? "Holiday notice" : "Price list", text(detail, R.id.tvTitle));
            assertEquals(View.GONE, row.findViewById(R.id.ivImage).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.ivImage).getVisibility());
        }

        // An empty data array produces the "No record found" toast, and a failure reply's message
        // is shown as given. Neither reply empties the three rows already listed or leaves the
        // spinner running.
        new NotificationResponseListener(screen).onResult("{\"sucess\":true,\"data\":[]}");
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        new NotificationResponseListener(screen).onResult("{\"sucess\":false,\"message\":\"No notification found\"}");
        assertEquals("No notification found", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeContainer)).isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
