// Stand-in for the Google Mobile Ads SDK's LoadAdError (not served by the registry). Every load of
// the stand-in ends in the no-fill error that answerNoFill hands on.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Answers a load on the main thread, as the SDK does, with no ad to hand out. */
    public static void answerNoFill(Consumer<LoadAdError> receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.accept(
                new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }
}
