/*
 * Opens the main screen the way a tapped reminder does and drives it with clicks, back presses and
 * results, reading through Robolectric shadows what it starts and shows. Static fields link the
 * screens: MainActivity.pickedBitmap carries the picked image to the crop screen, and the crop
 * result comes back through CropImageActivity.resultBitmap. The test that runs both screens
 * therefore checks the whole hand-off. A small content provider acts as a document picker that
 * offers no file path.
 */
package com.lorvinor.nftartphotomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorvinor.nftartphotomaker.Util.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.text.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs 3 to 9 and 12: the main screen as the reminder opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void openFromTheReminder() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver posts the reminder, and its content intent is what a tap would send, so the
        // activity starts with that same intent.
        new AlarmReceiver().onReceive(context, new Intent());
        Notification reminder = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // getSavedIntent reads the intent that the pending intent wraps.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(reminder.contentIntent).getSavedIntent())
                .setup().get();
        // Lets work posted during setup run before any test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // One second of main-looper time also runs the delayed posts and animations that follow a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theMainScreenShowsItsButtonsAndAnUnfilledAdSlot() {
        for (int id : new int[]{R.id.camera_btn, R.id.gallery_btn, R.id.my_work_btn, R.id.drawer_btn}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        FrameLayout adSlot = activity.findViewById(R.id.fl_adplaceholder);
        // No ad is filled in: the text in the slot stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nativeexit).getVisibility());
        assertEquals(1, adSlot.getChildCount());
    }

    @Test
    public void theDrawerOpensClosesOnBackAndASecondBackAsksToExit() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(R.id.drawer_btn);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer. The second, with the drawer closed,
        // opens the exit dialog.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // In the exit dialog, the later button both closes the dialog and finishes the app,
        // through finishAffinity in DialogUtil.
        exit.findViewById(R.id.laterbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePolicyItemOpensThePolicyScreenWhoseBackIconCloses() {
        click(R.id.privacypolicy_ly);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The started intent names PolicyActivity, and the test then builds that screen from this
        // exact intent.
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());

        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        screen.findViewById(R.id.imageViewBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRateDialogGoesToTheStorePageOrClosesLater() {
        click(R.id.rateapp_ly);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.laterbtn).performClick();
        // In the rate dialog, the later button only closes the dialog; the activity stays open.
        assertFalse(rate.isShowing());
        assertFalse(activity.isFinishing());

        // A second click builds a new dialog, and getLatestDialog returns that one.
        click(R.id.rateapp_ly);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateusbtn).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // DialogUtil appends the package name to the store address, so the data string is that
        // address followed by the package name.
        assertEquals(StringDecoder.decode(-20790852580639L) + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void theShareItemStartsAChooser() {
        click(R.id.shareapps_ly);
        // Only the action is checked, not the intent that the chooser wraps.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void eachButtonAsksAndroidForItsPermissions() {
        ShadowActivity screen = shadowOf(activity);
        // The shadow records the array from the last requestPermissions call: two permissions per
        // button, in order.
        click(R.id.camera_btn);
        assertArrayEquals(new String[]{StringDecoder.decode(-24128042169631L), StringDecoder.decode(-24291250926879L)},
                screen.getLastRequestedPermission().requestedPermissions);
        click(R.id.gallery_btn);
        assertArrayEquals(new String[]{StringDecoder.decode(-22319860938015L), StringDecoder.decode(-22483069695263L)},
                screen.getLastRequestedPermission().requestedPermissions);
        click(R.id.my_work_btn);
        assertArrayEquals(new String[]{StringDecoder.decode(-20812327417119L), StringDecoder.decode(-20975536174367L)},
                screen.getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aDeniedPermissionOffersTheAppSettings() {
        // Called directly with one permission name, without a denial first.
        activity.showPermissionSettingsDialog("android.permission.CAMERA");
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The settings intent carries the app's own package as the scheme-specific part of its
        // URI.
        assertEquals(activity.getPackageName(), open.getData().getSchemeSpecificPart());
    }

    @Test
    public void aPickedFileIsScaledAndOpensTheCropScreenWhoseResultIsSavedForCreateArt() throws Exception {
        File png = new File(activity.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 5 with RESULT_OK and a file URI, handled as a returned pick.
        activity.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Gives posted work 200 ms of main-looper time before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // 800x600 is sampled by 800 / 320 = 2 to 400x300, then capped at 0.6 of the 470 high
        // screen: 376x282.
        assertEquals(376, MainActivity.pickedBitmap.getWidth());
        assertEquals(282, MainActivity.pickedBitmap.getHeight());
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(300, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The crop screen reads pickedBitmap from the static field, and done puts its result in
        // CropImageActivity.resultBitmap.
        Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get()
                .findViewById(R.id.done_iv).performClick();
        // The result carries no intent data, so the cropped image reaches MainActivity through the
        // static field rather than through the intent.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getFilesDir(), StringDecoder.decode(-19502362391839L)).getPath());
        // 1000x750 has the same 4:3 shape as the 376x282 crop, enlarged to 1000 wide.
        assertEquals(1000, saved.getWidth());
        assertEquals(750, saved.getHeight());
        // Once the image is saved, CreateArtActivity is the next screen started.
        assertEquals(CreateArtActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A document provider as pickers hand over: its rows name the file and hold no file-path column. */
    public static class PickerProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the display-name column, whatever the projection asks for, so a
            // lookup of any other column finds none.
            MatrixCursor rows = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            rows.addRow(new Object[]{uri.getLastPathSegment()});
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The bytes come from the cache file named by that segment, opened read-only; the test
            // writes that file first.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // The picker is only read from, so type, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickFromAProviderWithoutAFilePathColumnOpensTheCropScreen() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "picked.png"))) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the provider under the authority picker, which the content URI below names.
        Robolectric.setupContentProvider(PickerProvider.class, "picker");
        activity.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/picked.png")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // A height of 200 is under the 0.6 × 470 = 282 cap worked out above, so the image keeps
        // its 300 width.
        assertEquals(300, MainActivity.pickedBitmap.getWidth());
        // This 300 is the crop screen's request code, not the width.
        assertEquals(300, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
