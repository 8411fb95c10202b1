/*
 * Drives PermissionHelper.request for CAMERA and RECORD_AUDIO on a Robolectric activity and
 * records what its callback receives. Three cases are checked: both already granted, one granted,
 * and a denial or interrupted request. A pending request is finished by passing the request code
 * that the shadow activity recorded to the static onRequestPermissionsResult, as the activity's
 * own callback would.
 */
package helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds {allGranted, granted, denied} from the last callback; the request code is dropped.
     */
    private Object[] answer;

    private void request() {
        // Cleared first so that a null after request() shows that no callback has come yet.
        answer = null;
        PermissionHelper.request(activity, new String[]{CAMERA, AUDIO},
                (allGranted, requestCode, granted, denied) -> answer = new Object[]{allGranted, granted, denied});
    }

    @Test
    public void allGrantedAnswersAtOnceWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, AUDIO);
        request();
        // No recorded request means the helper answered without asking the system.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(new Object[]{true, List.of(CAMERA, AUDIO), List.of()}, answer);
    }

    @Test
    public void theRestIsAskedForAndTheAnswerJoinsThoseGrantedBefore() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the permission that is still missing is asked for; the answer at 163 still lists
        // both.
        assertArrayEquals(new String[]{AUDIO}, asked.requestedPermissions);
        assertNull(answer);

        PermissionHelper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new Object[]{true, List.of(CAMERA, AUDIO), List.of()}, answer);
    }

    @Test
    public void aDenialOrAnInterruptedRequestIsNotAllGranted() {
        request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        PermissionHelper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new Object[]{false, List.of(CAMERA), List.of(AUDIO)}, answer);

        request();
        // Empty arrays are what Android passes when a permission request is interrupted.
        PermissionHelper.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        // Only allGranted is checked here; the granted and denied lists for this case are not
        // asserted.
        assertEquals(false, answer[0]);
    }
}
