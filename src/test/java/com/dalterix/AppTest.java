package com.dalterix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalterix.helper.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the app's tests: the backend stand-in runs, its data is fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void resetBackend() {
        Backend.get().reset();
    }

    @After
    public void stopQueue() {
        if (AppController.getInstance() != null) {
            AppController.getInstance().getRequestQueue().stop();
        }
    }

    /** Runs the main looper (its clock too) until cond holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Stores a seed user's session the way LoginFragment does after a right login (user AG1001 is id 101). */
    public static void logIn(String userId, String loginId, int userType) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager session = new PrefsManager();
        session.saveLoggedIn(context, true);
        session.saveUserId(context, userId);
        session.saveUserLoginId(context, loginId);
        session.saveUserType(context, userType);
    }

    /** Advances the main looper's clock by ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
