/*
 * Tests that AlarmReceiver posts a reminder notification whose tap intent opens MainActivity, and
 * that a "noti" entry in the "noticheck" preferences suppresses exactly one reminder and is then
 * removed. Each test gets a fresh Robolectric application, so the shadow notification manager
 * starts empty.
 */
package com.lorvinor.nftartphotomaker.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorvinor.nftartphotomaker.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    @Test
    public void theReminderOpensTheMainScreen() {
        new AlarmReceiver().onReceive(context, new Intent());

        // The first posted notification is assumed to exist; if onReceive posts nothing, get(0)
        // fails before any assertion.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aSetNotiSkipsOneReminderAndIsCleared() {
        // commit writes synchronously, so the flag is in place before onReceive reads it.
        context.getSharedPreferences("noticheck", Context.MODE_PRIVATE).edit().putString("noti", "1").commit();

        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(context.getSharedPreferences("noticheck", Context.MODE_PRIVATE).contains("noti"));

        // The second call shows that the skip does not last, because the flag was removed.
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(1, shadowOf(notifications).size());
    }
}
