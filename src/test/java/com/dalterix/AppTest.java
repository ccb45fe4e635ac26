/*
 * Base class for the app's Robolectric tests. The Backend server is started once per test class
 * and reset before each test. Activities are launched through start, so each one is torn down
 * afterwards. Static helpers drive views, menus, dialogs and the main looper the way a user and
 * the device would. The waiting helpers poll the looper against a wall-clock deadline, and the
 * closing check fails any test during which Backend recorded a cleartext request.
 */
package com.dalterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalterix.helper.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the app's tests: the backend stand-in runs, its data is fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Every controller made by start is kept here so closeScreens can take each activity through
     * the rest of its lifecycle; an activity launched any other way is not closed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Runs once per test class, before any instance exists, so every test in the class talks
        // to the same running Backend.
        Backend.start();
    }

    @Before
    public void resetBackend() {
        // Clears what Backend stored and received, so counts such as received("applyjob").size()
        // start from zero in each test.
        Backend.get().reset();
    }

    /**
     * Closes the screens the test started as a device would, then stops the Volley queue; no service was asked
     * over plain http.
     */
    @After
    public void closeScreens() {
        // The pause, stop, destroy order is the one a device uses, so onPause and onStop code runs
        // before onDestroy as it would in the app.
        started.forEach(screen -> screen.pause().stop().destroy());
        // Skipped when no AppController instance exists, so a test that never built the
        // application controller doesn't fail here.
        if (AppController.getInstance() != null) {
            AppController.getInstance().getRequestQueue().stop();
        }
        // Comparing with an empty list makes the failure message show every recorded cleartext
        // entry at once.
        assertEquals(new ArrayList<String>(), Backend.get().cleartext());
    }

    /** Starts the activity (created, started, resumed) with that intent (null: a plain one); closed after the test. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the lifecycle up to resumed and visible, so the returned activity's views
        // are already laid out for findViewById and clicks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity with a plain intent; closed after the test. */
    public <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Starts the activity that from started last, after checking it is of that type. */
    public <T extends Activity> T startNext(Activity from, Class<T> type) {
        // The shadow pops the oldest intent the activity started that hasn't been read yet; null
        // here makes the next line throw, failing the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The very intent that was started is reused, so its extras reach the new activity as they
        // would on a device.
        return start(type, next);
    }

    /** Starts PrimaryDashboard and opens that drawer item as the user does. */
    public PrimaryDashboard open(int navItem) {
        PrimaryDashboard home = start(PrimaryDashboard.class);
        select(drawer(home), navItem);
        return home;
    }

    /** The drawer's menu of that dashboard. */
    public static Menu drawer(Activity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /** Picks that item of a drawer or toolbar menu and runs what it posted; true if the item acted. */
    public static boolean select(Menu menu, int item) {
        // The flag 0 asks for no special behaviour; the return value says whether a listener or
        // the item's intent handled it.
        boolean acted = menu.performIdentifierAction(item, 0);
        // Idling for 0 ms runs the tasks already due, such as a fragment transaction the item
        // posted, without moving the clock.
        idle(0);
        return acted;
    }

    /** Clicks that view of the activity and lets 100 ms pass. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 100 ms let short delayed tasks posted by the click, such as a dialog or fragment
        // change, run before the test looks.
        idle(100);
    }

    /** Types text into that field of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Chooses that row of the activity's spinner and lets 100 ms pass. */
    public static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Spinner selection is delivered to its listener through a posted message, so the clock
        // must move before the choice takes effect.
        idle(100);
    }

    /** The error that TextInputLayout of the activity shows. */
    public static CharSequence error(Activity activity, int til) {
        return ((TextInputLayout) activity.findViewById(til)).getError();
    }

    /** Text of that TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Text of that TextView inside parent (a list row, say). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Text of that TextView of the dialog; "" while there is no dialog or no such view (handy in waitFor). */
    public static String text(Dialog dialog, int id) {
        // Returning "" instead of throwing lets a waitFor condition poll before the dialog or its
        // view exists.
        return dialog == null || dialog.findViewById(id) == null ? ""
                : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The fragment the dashboard shows in its body. */
    public static Fragment shown(FragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Waits until no request's progress dialog is up (the user can't touch the screen before). */
    public static void settle() throws InterruptedException {
        waitFor("progress dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Settled means no dialog yet, the latest one hidden, or a latest dialog without the
            // progress logo, such as an alert that replaced it.
            return d == null || !d.isShowing() || d.findViewById(R.id.ivProgressLogo) == null;
        });
    }

    /** Waits until the latest dialog is an alert (custome_dialog_alert_only) and returns it. */
    public static Dialog waitForAlert() throws InterruptedException {
        // Both calls read the latest dialog again on every poll, since a new dialog can appear
        // between rounds.
        waitFor("alert dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The shown alert dialog (custome_dialog_alert_only) that holds that message, or null. */
    public static Dialog alert(String message) {
        // All shown dialogs are searched because the one holding the message may no longer be the
        // latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tvAlertMessage);
            // contentEquals compares with any CharSequence, so styled text in the view still
            // matches a plain String.
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Drags the list down the way a finger pulls to refresh. Robolectric draws no frames, so the spinner's
     * animation never reports its end (which starts the refresh): that call is made here as drawing would.
     */
    public static void pull(SwipeRefreshLayout swipe) {
        // All events share one timestamp; only the positions differ, which is what the drag
        // detection reads.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Moves from y=30 to y=410 in 20 px steps, 20 moves in all, a 400 px pull from the down
        // point at y=10, well past the refresh trigger distance.
        for (int y = 30; y <= 410; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
        // If the drag was too short the layout isn't refreshing, and this fails before the
        // listener would be started by hand.
        assertTrue(swipe.isRefreshing());
        // The layout's spinner view is child 1 when child 0 is the RecyclerView, else child 0.
        View spinner = swipe.getChildAt(swipe.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        // Reflection calls the spinner view's onAnimationEnd directly, the call the finished
        // animation would make.
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
    }

    /** Runs the main looper (its clock too) until cond holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        // The deadline is wall-clock time, so a condition that never holds fails after about 15 s
        // of real time however far the looper clock has moved.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Each round first moves the looper clock by 20 ms and runs what became due, then
            // checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            // The real sleep gives work outside the main looper, such as network answers, time to
            // arrive before the next round.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Stores a seed user's session the way LoginFragment does after a right login (user AG1001 is id 101). */
    public static void logIn(String userId, String loginId, int userType) {
        Context context = RuntimeEnvironment.getApplication();
        // Writes through PrefsManager into the application context, so any activity started
        // afterwards reads a logged-in session.
        PrefsManager session = new PrefsManager();
        session.saveLoggedIn(context, true);
        session.saveUserId(context, userId);
        session.saveUserLoginId(context, loginId);
        session.saveUserType(context, userType);
    }

    /** Advances the main looper's clock by ms. */
    public static void idle(long ms) {
        // Runs every task due up to the new time, including delayed ones; idle(0) runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
