/*
 * Handles each alarm broadcast. When the "noti" key in the "noticheck" preferences is absent, it
 * posts a high-priority notification that opens MainActivity. When the key holds a value, nothing
 * is posted and the key is removed, so the next alarm notifies again. On Android 8 and later the
 * "default" channel is created before posting.
 */
package com.lorvinor.nftartphotomaker.Util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorvinor.nftartphotomaker.MainActivity;
import com.lorvinor.nftartphotomaker.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Starts at 100 and advances after each post; being an instance field, it only grows within
     * one receiver object.
     */
    int notificationId = 100;
    @Override
    public void onReceive(Context context, Intent intent) {

        long when = System.currentTimeMillis();

        SharedPreferences sh = context.getSharedPreferences("noticheck", Context.MODE_PRIVATE);
        String id=sh.getString("noti", null);

        if (id == null) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "default";
                // Creating a channel whose ID already exists only updates its name and
                // description, so repeating this on every alarm is harmless.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel name", NotificationManager.IMPORTANCE_HIGH);// Configure the notification channel.
                notificationChannel.setDescription("Channel description");
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings an existing MainActivity to the front and removes what sits above it;
        // Android 12 and later require the mutability flag.
        PendingIntent intentBack = PendingIntent.getActivity(context, 0,
                notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT:PendingIntent.FLAG_UPDATE_CURRENT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The channel ID must match the one created above, or on Android 8 and later the
            // notification is not shown.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                    "default");
            // The vibration pattern waits one second, then alternates one second on and one second
            // off. On Android 8 and later, sound and vibration come from the channel instead.
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText("Create NFT Art of your photo, click to start"))
                    .setSound(alarmSound)
                    .setSmallIcon(R.mipmap.noti)
                    .setLargeIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(intentBack)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});



                notificationManager.notify(notificationId, notificationBuilder.build());
                notificationId++;
        }
        else
        {
            // Storing null under the key removes it.
            SharedPreferences.Editor editor = sh.edit();
            editor.putString("noti",null);
            editor.commit();
        }


    }

}
