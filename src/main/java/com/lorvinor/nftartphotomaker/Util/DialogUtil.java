package com.lorvinor.nftartphotomaker.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate and exit dialogs. Both show the given layout in a dialog of the given theme (0 for the
 * activity's dialog theme); the rate button opens this package's page at the given store
 * address, and the later button closes the dialog, or in the exit dialog the app.
 */
public class DialogUtil {

    public static void showRateDialog(Activity activity, int layoutId, int themeId, int laterButtonId,
                                      int rateButtonId, String storeUrl) {
        show(activity, layoutId, themeId, laterButtonId, rateButtonId, storeUrl, false);
    }

    public static void showExitDialog(Activity activity, int layoutId, int themeId, int laterButtonId,
                                      int rateButtonId, String storeUrl) {
        show(activity, layoutId, themeId, laterButtonId, rateButtonId, storeUrl, true);
    }

    private static void show(Activity activity, int layoutId, int themeId, int laterButtonId,
                             int rateButtonId, String storeUrl, boolean exitOnLater) {
        Dialog dialog = new Dialog(activity, themeId);
        dialog.setContentView(layoutId);
        dialog.findViewById(laterButtonId).setOnClickListener(v -> {
            dialog.dismiss();
            if (exitOnLater) {
                activity.finishAffinity();
            }
        });
        dialog.findViewById(rateButtonId).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + activity.getPackageName())));
        });
        dialog.show();
    }
}
