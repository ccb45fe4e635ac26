package com.dalterix.checkout;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.dalterix.AppTest;
import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts PrimaryDashboard and opens a drawer item as the user does; closes the screens after each test. */
abstract class ScreenTest extends AppTest {

    private final List<ActivityController<PrimaryDashboard>> screens = new ArrayList<>();

    PrimaryDashboard open(int navItem) {
        screens.add(Robolectric.buildActivity(PrimaryDashboard.class).setup());
        PrimaryDashboard home = screens.get(screens.size() - 1).get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        idle(0);
        return home;
    }

    /** Closed as the device would, so that no home slider pages on into the next test. */
    @After
    public void closeScreens() {
        screens.forEach(screen -> screen.pause().stop().destroy());
    }

    /** The shown alert dialog (custome_dialog_alert_only) that holds that message, or null. */
    static Dialog alert(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tvAlertMessage);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    static String text(PrimaryDashboard home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
