package com.lorvinor.nftartphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import app.text.StringDecoder;

/** Job 1 up to its stop at the alarm service, and job 16: the app-open ad on each return. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherOpensTheSplashWhichStoresTheLaunchDate() {
        assertTrue(application instanceof MyApplication);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        try {
            Robolectric.buildActivity(SplashActivity.class, launch).setup();
        } catch (NullPointerException alarmServiceNameIsEncoded) {
            // JOBS.md: the start stops at the alarm service; the date is stored before it.
        }
        assertTrue(application.getSharedPreferences(StringDecoder.decode(-29002830050591L), Context.MODE_PRIVATE)
                .contains(StringDecoder.decode(-29045779723551L)));
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAdThatIsNotFilled() {
        // Android creates the manifest's providers at process start; Robolectric leaves it to us.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.buildActivity(PolicyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> log = ShadowLog.getLogsForTag("AppOpenManager").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // ProcessLifecycleOwner is a process-wide singleton, so managers of earlier tests' apps
        // are registered too; each one asks and is answered the same way.
        assertTrue(log.containsAll(List.of("Can not show ad.", "onStart", "failed to load")));
        assertTrue(log.lastIndexOf("onStart") < log.indexOf("failed to load"));
        assertNull(AppOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }
}
