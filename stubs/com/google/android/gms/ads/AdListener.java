// Stand-in for the Google Mobile Ads SDK's AdListener (not served by the registry).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
