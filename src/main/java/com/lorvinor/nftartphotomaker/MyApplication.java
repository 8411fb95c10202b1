/*
 * Starts the Mobile Ads SDK when the application is created, ignoring the completion result, then
 * creates the AppOpenManager, which hooks itself into the activity and process lifecycles; the
 * field holds that manager.
 */
package com.lorvinor.nftartphotomaker;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);
    }
}
