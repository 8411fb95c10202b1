/*
 * Shows a full-screen app-open ad each time the whole app returns to the foreground, and keeps one
 * such ad loaded in between. The constructor subscribes the object to per-activity callbacks,
 * which point currentActivity at the latest started or resumed activity, and to the process
 * lifecycle, whose ON_START runs showAdIfAvailable. That method either shows the cached ad on
 * currentActivity or, when none is usable, starts a load. A dismissed ad is dropped and a fresh
 * load begins. The ad and the showing flag are static, so every instance and any other class share
 * them.
 */
package com.lorvinor.nftartphotomaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static String adUnitId = "abc";
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication application;
    /**
     * Set by the load callback and cleared on dismissal; null means nothing is loaded.
     */
    public static AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    public static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; 0 until then, which makes every age check
     * fail.
     */
    private long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        adUnitId = application.getString(R.string.ac_app_open_id);
        application.registerActivityLifecycleCallbacks(this);
        // From here on the process's ON_START calls onStart. Nothing calls loadAd before that, so
        // the first start after launch finds no ad and only starts a load; an ad can show on a
        // later return to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the age of the last load in milliseconds.
     */
    private boolean wasLoadedWithinHours(long hours) {
        // With hours = 4 the limit is 14,400,000 ms: an ad loaded 3 h 59 min ago passes, one
        // loaded 4 h ago fails, and loadTime 0 always fails.
        return new Date().getTime() - this.loadTime < hours * DateUtils.HOUR_IN_MILLIS;
    }

    public void loadAd() {
        // No request is made while a fresh ad is cached. A failed load only logs, so the next try
        // comes from the next showAdIfAvailable call.
        if (!isAdAvailable()) {
            this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override 
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("AppOpenManager", "failed to load");
                }

                @Override 
                public void onAdLoaded(AppOpenAd loadedAd) {
                    super.onAdLoaded(loadedAd);
                    AppOpenManager.appOpenAd = loadedAd;
                    AppOpenManager.this.loadTime = new Date().getTime();
                }
            };

            AppOpenAd.load(this.application, adUnitId, createAdRequest(), 1, this.loadCallback);
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4L);
    }

    public void showAdIfAvailable() {
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;
        }
        Log.d("AppOpenManager", "Will show ad.");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            // Leaves appOpenAd and isShowingAd untouched, so the same ad stays cached for the next
            // attempt while it is under four hours old.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {}

            // Marks the ad as currently on screen.
            @Override
            public void onAdShowedFullScreenContent() {
                AppOpenManager.isShowingAd = true;
            }

            // Drops the shown ad and starts loading the next one.
            @Override
            public void onAdDismissedFullScreenContent() {
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                loadAd();
            }
        };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(this.currentActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    /**
     * Any destroyed activity clears the reference, not only the current one; the next start or
     * resume sets it again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}
}
