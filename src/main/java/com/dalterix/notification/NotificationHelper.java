package com.dalterix.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.Z;
import android.text.Html;
import android.util.Log;

import com.dalterix.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds and posts the two notification layouts on the default channel taken from resources.
 */
public class NotificationHelper {
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }


    /**
     * Blocks the calling thread for the whole download. Returns null on an IOException, including
     * a malformed URL, or when the data does not decode as an image.
     */
    private Bitmap downloadBitmap(String urlStr1) {
        try {
            URL url = new URL(urlStr1);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showSmallNotification(String title, String message, Intent intent) {
        Log.e("showSmallNotification", "title");
        // Request code 235 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
        // replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 235, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Z.d mBuilder = new Z.d(context, context.getString(R.string.default_notification_channel_id));
        mBuilder.a(true);
        mBuilder.b(-1);
        mBuilder.a(System.currentTimeMillis());
        mBuilder.d(R.drawable.ic_notification_small_icon);
        mBuilder.a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.e("Brew House");
        mBuilder.c(2);
        mBuilder.d(title);
        mBuilder.c(message);
        mBuilder.a(context.getString(R.string.default_notification_channel_id));
        mBuilder.a(pendingIntent);
        mBuilder.b("Info");

        // A fixed id means each new small notification replaces the previous one. Big ones use
        // 234, so at most one of each kind is visible.
        int nmbrNotification = 235;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel id must match the one given to the builder. Creating an existing channel
        // again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    "default", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (notificationManager != null)
            notificationManager.notify(nmbrNotification, mBuilder.a());
        else
            Log.e("NULL","Null");

    }

    public void showBigNotification(String title, String message, String url, Intent intent) {

        // Request code 234 keeps this PendingIntent apart from the small notification's one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 234, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        Z.b_2 bigPictureStyle = new Z.b_2();

        bigPictureStyle.a(title);
        // fromHtml strips markup so the summary shows plain text.
        bigPictureStyle.b(Html.fromHtml(message).toString());
        // The download happens here, before the notification is built, so a slow URL delays
        // posting.
        bigPictureStyle.a(downloadBitmap(url));

        Z.d mBuilder = new Z.d(context, context.getString(R.string.default_notification_channel_id));
        mBuilder.d(R.drawable.ic_notification_small_icon);
        mBuilder.e(title);
        mBuilder.a(0L);
        mBuilder.a(true);
        mBuilder.a(pendingIntent);
        mBuilder.d(title);
        mBuilder.a(bigPictureStyle);
        mBuilder.d(R.drawable.ic_notification_small_icon);
        mBuilder.a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.c(message);

        Notification notification = mBuilder.a();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    "default", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (notificationManager != null)
            notificationManager.notify(234, mBuilder.a());
        else
            Log.e("NULL","Null");
    }
}
