/*
 * Opens the create-art, preview and my-work screens under Robolectric and checks what each has set
 * up before it stops. Each test first supplies the state that screen reads: a static cropped
 * bitmap, a cache folder with a path extra, or files in the media folder.
 */
package com.lorvinor.nftartphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.text.StringDecoder;

/** Jobs 13 to 15, each up to the stop that JOBS.md names. */
@RunWith(RobolectricTestRunner.class)
public class ArtScreensTest {
    /**
     * The application context, used for the cache, files and media folders that the screens use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createArtShowsTheCropResultWithEightCategoriesAtFullOpacity() {
        // Set before the activity is built, because the image on screen must be this exact
        // instance.
        MainActivity.croppedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Created only: its lists stop when they bind (JOBS.md).
        CreateArtActivity activity = Robolectric.buildActivity(CreateArtActivity.class).create().get();

        ImageView original = activity.findViewById(R.id.original_image);
        assertSame(MainActivity.croppedBitmap, ((BitmapDrawable) original.getDrawable()).getBitmap());
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.main_list)).getAdapter().getItemCount());
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.opacity_seek)).getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.sub_list_layout).getVisibility());
    }

    @Test
    public void previewClearsItsCacheFolderBeforeReadingThePath() throws IOException {
        File cached = new File(context.getCacheDir(), StringDecoder.decode(-27168879015199L));
        cached.mkdirs();
        // The folder holds one file, so if the folder is gone afterwards, its contents were
        // removed along with it.
        new File(cached, "effect.png").createNewFile();
        Intent fromCreateArt = new Intent(context, PreviewActivity.class)
                .putExtra(StringDecoder.decode(-591621387551L), new File(context.getFilesDir(), "art.jpg").getPath());
        try {
            // Only create runs. The assertion below still holds when create throws, because the
            // folder is cleared before the path is read.
            Robolectric.buildActivity(PreviewActivity.class, fromCreateArt).create();
        } catch (NullPointerException extraKeyDiffersOnceEncoded) {
            // JOBS.md: the reader asks for the path under another key.
        }
        assertFalse(cached.exists());
    }

    @Test
    public void myWorkListsTheSavedImagesNewestFirst() throws IOException {
        // Gives the shadow an external storage directory, so getExternalMediaDirs has an entry at
        // index 0.
        ShadowEnvironment.addExternalDir("storage");
        File folder = new File(context.getExternalMediaDirs()[0].getPath() + StringDecoder.decode(-26284115752223L)
                + context.getString(R.string.app_name));
        folder.mkdirs();
        File older = new File(folder, "older" + StringDecoder.decode(-26215396275487L));
        File newer = new File(folder, "newer" + StringDecoder.decode(-26232576144671L));
        older.createNewFile();
        newer.createNewFile();
        // 1000 ms after the epoch is far earlier than the creation time that newer keeps, so newer
        // must sort first.
        older.setLastModified(1000);
        // This file is not named like the two images, and the expected list leaves it out.
        new File(folder, "notes.txt").createNewFile();

        ActivityController<MyWorkActivity> controller = Robolectric.buildActivity(MyWorkActivity.class);
        try {
            controller.setup();
        } catch (NullPointerException windowServiceNameIsEncoded) {
            // JOBS.md: the grid stops at the window service.
        }
        // get still returns the activity after setup throws, because buildActivity created it
        // first.
        MyWorkActivity activity = controller.get();
        String prefix = StringDecoder.decode(-26249756013855L);
        // Each expected entry is the decoded prefix followed by the file's path, newest first.
        assertEquals(List.of(prefix + newer.getPath(), prefix + older.getPath()), activity.imagePaths);
        // With images found, the empty-state text is hidden and the select-all button is shown.
        assertEquals(View.GONE, activity.infoText.getVisibility());
        assertEquals(View.VISIBLE, activity.selectAllButton.getVisibility());
    }
}
