/*
 * Turns incoming push data into a tray notification and keeps the device's registration token for
 * signed-in users. onMessageReceived parses the payload, handleDataMessage pulls the title, body
 * and image URL out of a nested JSON string, and showNotification picks a plain or picture
 * notification through NotificationHelper. onNewToken stores the token in private preferences and
 * broadcasts it inside the app.
 */
package com.dalterix.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalterix.NotificationListActivity;
import com.dalterix.helper.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    PrefsManager session;

    private void showNotification(String title,String message, String image_url)
    {
        Log.e("t mt i",title + " " + message  + " " +image_url);
        Log.e("imageUrl",image_url);
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
        Intent intent = new Intent(getApplicationContext(), NotificationListActivity.class);

        // getString turns a JSON null into the text "null", so that text and the empty string both
        // mean no image, and both get the small notification.
        if ((image_url.equals("null"))
                || image_url.equals(""))
        {
            Log.e("Show","Small");
            notificationHelper.showSmallNotification(title, message, intent);
        }
        else
        {
            Log.e("b","b");
            notificationHelper.showBigNotification(title, message, image_url, intent);
        }
    }

    private void handleDataMessage(JSONObject json)
    {
        try
        {
            Log.e("Sending",json.toString());
            // The "message" field holds JSON as a string and is parsed a second time; a missing
            // field or bad JSON throws JSONException, which is caught below, and nothing is shown.
            JSONObject message=new JSONObject(json.getString("message"));
            String title=message.getString("notification_title");
            String body = message.getString("notification");
            String imageUrl = message.getString("notification_url");
            showNotification(title,body,imageUrl);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void sendRegistrationToServer(String token) {
    }

    private void saveRegId(String token)
    {
        // Private to the app. apply() writes in the background, so a read straight after
        // may still see the old value.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("sh_unjha_tea", MODE_PRIVATE).edit();
        editor.putString("regId", token);
        editor.apply();
    }

    // Handles an incoming push message
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
       try
       {
           // The data map's text form is parsed as JSON; any exception from here on is printed and
           // the message is dropped.
           JSONObject data=new JSONObject(remoteMessage.getData().toString());
           Log.e("**Noti**",data.toString());
           handleDataMessage(data);
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }

    // Receives a new registration token
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        session=new PrefsManager();
        // A user id of "0" skips everything, so the token is neither stored nor broadcast.
        if(!session.getUserId(getApplicationContext()).equals("0"))
        {

            saveRegId(token);
            sendRegistrationToServer(token);
            // The local broadcast reaches only receivers in this app registered for the
            // "registrationComplete" action.
            Intent refreshToken=new Intent("registrationComplete");
            refreshToken.putExtra("token", token);
            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(refreshToken);
        }
    }
}
