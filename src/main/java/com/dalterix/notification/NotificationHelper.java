/*
 * Builds and posts notifications that open the given Intent when tapped. The small form shows text
 * and the launcher icon. The big form also downloads an image over HTTP and shows it as a big
 * picture. Both create the default channel on Android O and later before posting. Each form uses
 * its own fixed id, so a new small notification replaces the previous small one, and a new big one
 * replaces the previous big one.
 */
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
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.dalterix.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationHelper {
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }


    /**
     * Blocks the calling thread for the whole download. It returns null on any IOException,
     * including a malformed URL, and decodeStream itself returns null when the bytes aren't an
     * image.
     */
    private Bitmap downloadBitmap(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The stream closes before the finally block disconnects.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showSmallNotification(String title, String message, Intent intent) {
        Log.e("showSmallNotification", "title");
        // Request code 235 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its extras
        // with this intent's each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 235, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.ic_notification_small_icon);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setTicker("Brew House");
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setChannelId(context.getString(R.string.default_notification_channel_id));
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentInfo("Info");

        // The same id each time, so this notification replaces any earlier small one instead of
        // adding another.
        int nmbrNotification = 235;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification posted to a channel that doesn't exist isn't shown;
        // creating the channel again with the same id doesn't add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    "default", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (notificationManager != null)
            notificationManager.notify(nmbrNotification, mBuilder.build());
        else
            Log.e("NULL","Null");

    }

    public void showBigNotification(String title, String message, String url, Intent intent) {

        // Request code 234 keeps this PendingIntent apart from the small notification's 235.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 234, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml strips markup for the summary, while setContentText below gets the message
        // as given.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        // The image downloads synchronously on this thread before the notification is built.
        bigPictureStyle.bigPicture(downloadBitmap(url));

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
        mBuilder.setSmallIcon(R.drawable.ic_notification_small_icon);
        mBuilder.setTicker(title);
        mBuilder.setWhen(0L);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle(title);
        mBuilder.setStyle(bigPictureStyle);
        mBuilder.setSmallIcon(R.drawable.ic_notification_small_icon);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentText(message);

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    "default", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Id 234, so a new big notification replaces the last one.
        if (notificationManager != null)
            notificationManager.notify(234, mBuilder.build());
        else
            Log.e("NULL","Null");
    }
}
