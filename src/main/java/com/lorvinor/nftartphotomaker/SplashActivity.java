/*
 * Records today's date in shared preferences and schedules a daily repeating broadcast to
 * AlarmReceiver at ten o'clock. Then it opens MainActivity, at once when
 * MainActivity.frameRequested is set and otherwise after three seconds. The delayed open is posted
 * on a Handler field so that onDestroy can remove it.
 */
package com.lorvinor.nftartphotomaker;

import app.text.StringDecoder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinor.nftartphotomaker.Util.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();


    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Calendar calendar = Calendar.getInstance();
        // The date is formatted with a decoded pattern in the default locale.
        String date= new SimpleDateFormat(StringDecoder.decode(-28955585410335L)).format(calendar.getTime());

        SharedPreferences dates=getSharedPreferences(StringDecoder.decode(-29002830050591L),MODE_PRIVATE);
        SharedPreferences.Editor editor=dates.edit();
        editor.putString(StringDecoder.decode(-29045779723551L),date);
        // commit writes to disk synchronously before scheduling continues.
        editor.commit();

        // Moves the time to 10:00:00 on today's date; milliseconds are left as they were.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);

       Intent alarmIntent = new Intent(this, AlarmReceiver.class);
       // The same request code and target class give an equal PendingIntent on every launch, so
       // setRepeating replaces the earlier alarm instead of adding another. Android 12 and later
       // require the mutability flag.
       PendingIntent alarmSender = PendingIntent.getBroadcast(this,0,alarmIntent,Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT:PendingIntent.FLAG_UPDATE_CURRENT);

       AlarmManager am = (AlarmManager) getSystemService(StringDecoder.decode(-29067254560031L));
       // If ten o'clock has passed today, the first alarm is at ten tomorrow.
       am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
             AlarmManager.INTERVAL_DAY, alarmSender);



        // A static flag on MainActivity that skips the three-second wait.
        if (MainActivity.frameRequested) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();

        } else
            handler.postDelayed(this::openMain, 3000);

    }

    // Leaving the splash early, e.g. with back, cancels the pending open of the main screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
