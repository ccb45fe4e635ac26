/*
 * Each test feeds the service a message or a token, then reads what the notification manager
 * posted or what was saved and broadcast. A message is one data entry holding JSON with a title, a
 * body and a URL. A URL gives a big-picture notification, an empty or "null" URL gives a plain
 * one, and anything lacking these fields posts nothing. Both kinds of notification open the
 * notification list when tapped.
 */
package com.dalterix.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.dalterix.AppTest;
import com.dalterix.NotificationListActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays Google Play services: creates the service and hands it messages and tokens. */
public class MyFirebaseMessagingServiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The notification manager is read by id to see what the service posted.
     */
    private final ShadowNotificationManager posted = shadowOf(app.getSystemService(NotificationManager.class));

    private static MyFirebaseMessagingService service() {
        // Builds the service and runs its create step, as the system does before delivering
        // messages.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private static RemoteMessage push(String message) {
        // Every message travels under the single data key message.
        return new RemoteMessage(Collections.singletonMap("message", message));
    }

    private static RemoteMessage push(String title, String body, String url) {
        // The values go into the JSON unescaped, so they must contain no quotes or backslashes.
        return push("{\"notification_title\":\"" + title + "\",\"notification\":\"" + body
                + "\",\"notification_url\":\"" + url + "\"}");
    }

    /** Taps the notification and returns the screen it starts. */
    private String opened(Notification n) throws Exception {
        // Sending the notification's PendingIntent starts an activity, which the app shadow
        // records as the next one started.
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void imageMessagePostsBigPictureThatOpensList() throws Exception {
        service().onMessageReceived(push("Festival offer", "Extra <b>discount</b> this week",
                "http://backend.example/images/offer.png"));

        // A message with a URL is posted under id 234 as a big-picture notification.
        Notification n = posted.getNotification(234);
        assertEquals("Festival offer", n.extras.getString(Notification.EXTRA_TITLE));
        // The body's HTML becomes plain text in the summary, without the bold tags.
        assertEquals("Extra discount this week", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        // The attached picture is 320 pixels wide.
        assertEquals(320, picture.getWidth());
        assertEquals(NotificationListActivity.class.getName(), opened(n));
    }

    @Test
    public void plainMessagePostsSmallNotificationAndMalformedPostsNothing() throws Exception {
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(push("{\"notification_title\":\"Holiday\",\"notification\":\"Closed\"}"));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("text", "Closed")));
        service.onMessageReceived(push("Closed on Sunday"));
        // JSON without notification_url, data without a message key and a message that is not JSON
        // each post nothing.
        assertEquals(0, posted.size());

        service.onMessageReceived(push("Holiday notice", "The depot stays closed on Sunday.", ""));
        // An empty URL gives a plain notification under id 235, with the body as its text and no
        // picture.
        Notification n = posted.getNotification(235);
        assertEquals("Holiday notice", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The depot stays closed on Sunday.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(NotificationListActivity.class.getName(), opened(n));
        service.onMessageReceived(push("Payment received", "Thank you.", "null"));
        // The literal text "null" as the URL also gives a plain notification. Because it reuses id
        // 235 it replaces the earlier one, so only one remains.
        assertEquals(1, posted.size());
        assertEquals("Payment received", posted.getNotification(235).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newTokenIsSavedAndBroadcastOnlyWhileUserIdStored() {
        List<String> broadcast = new ArrayList<>();
        // Collects the token extra of every local registrationComplete broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        SharedPreferences prefs = app.getSharedPreferences("sh_unjha_tea", 0);
        MyFirebaseMessagingService service = service();

        service.onNewToken("visitor-token");
        idle(0);
        // After idling runs anything the service posted to the main looper, the token given with
        // nobody logged in is neither stored under regId nor broadcast.
        assertFalse(prefs.contains("regId"));
        assertTrue(broadcast.isEmpty());

        logIn("101", "AG1001", 7);
        service.onNewToken("agency-token");
        idle(0);
        // Once logIn has stored the user, the token is saved and broadcast exactly once.
        assertEquals("agency-token", prefs.getString("regId", null));
        assertEquals(Collections.singletonList("agency-token"), broadcast);
    }
}
