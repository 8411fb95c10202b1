package helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks Android for the permissions that are not granted yet and hands the outcome to the
 * request's callback: at once when all are granted, else when the activity forwards
 * onRequestPermissionsResult here.
 */
public class PermissionHelper {

    public interface Callback {
        void onResult(boolean allGranted, int requestCode, List<String> granted, List<String> denied);
    }

    private static final Map<Integer, Callback> pending = new HashMap<>();
    private static int nextRequestCode = 1;

    public static void request(Activity activity, String[] permissions, Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        int requestCode = nextRequestCode++;
        if (denied.isEmpty()) {
            callback.onResult(true, requestCode, granted, denied);
            return;
        }
        // The answer covers only the permissions asked for; those granted before join it.
        pending.put(requestCode, (allGranted, code, nowGranted, nowDenied) -> {
            nowGranted.addAll(0, granted);
            callback.onResult(allGranted, code, nowGranted, nowDenied);
        });
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request comes back with no permissions at all: nothing was granted.
        callback.onResult(permissions.length > 0 && denied.isEmpty(), requestCode, granted, denied);
    }
}
