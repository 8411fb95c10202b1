/*
 * Checks the static bitmap helpers of MainActivity and the orientation step of BitmapHelper on
 * small synthetic bitmaps, by size and by sampled pixel colours. A bitmap whose left half is red
 * and right half is blue makes turns and mirrors visible: where the red lands shows how the image
 * moved. Files go to the app cache, so decoding and EXIF reading run on real files.
 */
package com.lorvinor.nftartphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import helper.BitmapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The bitmap rules that the picked image, camera photo and crop result rest on. */
@RunWith(RobolectricTestRunner.class)
public class BitmapRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A bitmap whose left half is red and right half blue. */
    private static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // x starts at width / 2, so with 40 columns, columns 0 to 19 stay red and columns 20 to 39
        // turn blue.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    private File write(Bitmap bitmap, String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality is 100; PNG ignores it, so the PNG tests decode the exact pixels.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private Bitmap decodeSampled(int width, int height, int reqWidth, int reqHeight) throws IOException {
        // Every call overwrites the same sampled.png, so each decode sees only its own size.
        File png = write(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), "sampled.png", Bitmap.CompressFormat.PNG);
        return MainActivity.decodeSampledBitmap(context, new Intent().setData(Uri.fromFile(png)), reqWidth, reqHeight);
    }

    @Test
    public void limitBitmapSizeCapsLandscapeByHeightAndPortraitByWidth() {
        // A null bitmap comes back null rather than throwing.
        assertNull(MainActivity.limitBitmapSize(null, 1080, 2340));

        Bitmap landscape = MainActivity.limitBitmapSize(Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888), 1080, 2340);
        // 1160x870 keeps the 4:3 shape of 2000x1500; the portrait case below gives the same sides
        // swapped.
        assertEquals(1160, landscape.getWidth());
        assertEquals(870, landscape.getHeight());

        Bitmap portrait = MainActivity.limitBitmapSize(Bitmap.createBitmap(1500, 2000, Bitmap.Config.ARGB_8888), 1080, 2340);
        assertEquals(870, portrait.getWidth());
        assertEquals(1160, portrait.getHeight());

        Bitmap small = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // A bitmap that is already within the limits comes back as the same instance, not a copy.
        assertSame(small, MainActivity.limitBitmapSize(small, 1080, 2340));
    }

    @Test
    public void scaleBitmapToFitKeepsTheRatioByTheLimitingSide() {
        MainActivity activity = new MainActivity();
        // The scale is the smaller of 1000 / 2000 and 1000 / 1000, so 0.5 gives 1000x500.
        Bitmap wide = activity.scaleBitmapToFit(halves(2000, 1000), 1000, 1000);
        assertEquals(1000, wide.getWidth());
        assertEquals(500, wide.getHeight());
        // Red stays on the left and blue on the right, so scaling does not mirror the image.
        assertEquals(Color.RED, wide.getPixel(10, 250));
        assertEquals(Color.BLUE, wide.getPixel(990, 250));

        // Here 1000 / 100 and 1000 / 400 give a scale of 2.5, so the bitmap grows to 250x1000;
        // fitting also enlarges.
        Bitmap tall = activity.scaleBitmapToFit(halves(100, 400), 1000, 1000);
        assertEquals(250, tall.getWidth());
        assertEquals(1000, tall.getHeight());
    }

    @Test
    public void decodeSampledBitmapSamplesLandscapeByWidthAndPortraitByAPowerOfTwo() throws IOException {
        // An 800 wide image asked down to 400 is sampled by 2; asked for 1000, it is not sampled
        // and stays 800 wide.
        assertEquals(400, decodeSampled(800, 600, 400, 1000).getWidth());
        assertEquals(800, decodeSampled(800, 600, 1000, 1000).getWidth());
        // 2000 / 500 = 4 = 2^2.
        assertEquals(500, decodeSampled(600, 2000, 1000, 500).getHeight());
        // 2000 / 1280 rounds to 2^1, below the requested height.
        assertEquals(1000, decodeSampled(600, 2000, 1000, 1280).getHeight());

        Intent missing = new Intent().setData(Uri.fromFile(new File(context.getCacheDir(), "missing.png")));
        // A URI that points to a file that does not exist decodes to null.
        assertNull(MainActivity.decodeSampledBitmap(context, missing, 100, 100));
    }

    @Test
    public void rotateTurnsClockwiseAndFlipMirrors() {
        Bitmap turned = MainActivity.rotateBitmap(halves(40, 20), 90);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // Pixel (10, 0) is on the top row, which holds the old left column after a clockwise
        // quarter turn, so it is red.
        assertEquals(Color.RED, turned.getPixel(10, 0));

        Bitmap mirrored = MainActivity.flipBitmap(halves(40, 20), true, false);
        // Mirrored left to right, the left edge now shows blue; flipped top to bottom below, the
        // left edge stays red.
        assertEquals(Color.BLUE, mirrored.getPixel(0, 10));

        Bitmap upsideDown = MainActivity.flipBitmap(halves(40, 20), false, true);
        assertEquals(Color.RED, upsideDown.getPixel(0, 10));
    }

    @Test
    public void fixOrientationFollowsTheExifOrientation() throws IOException {
        Bitmap bitmap = halves(40, 20);
        File jpeg = write(bitmap, "photo.jpg", Bitmap.CompressFormat.JPEG);
        // The JPEG only carries the tag. The bitmap in memory is what gets turned, so JPEG loss
        // never reaches the pixels that are checked. Without an orientation tag, the same instance
        // comes back.
        assertSame(bitmap, BitmapHelper.fixOrientation(jpeg, bitmap));

        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the file, so the next call reads the new tag.
        exif.saveAttributes();
        Bitmap turned = BitmapHelper.fixOrientation(jpeg, bitmap);
        assertEquals(20, turned.getWidth());
        assertEquals(Color.RED, turned.getPixel(10, 0));

        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
        exif.saveAttributes();
        // The same ExifInterface is reused, and setting the tag again replaces ROTATE_90.
        assertEquals(Color.BLUE, BitmapHelper.fixOrientation(jpeg, bitmap).getPixel(0, 10));


        // The missing file makes ExifInterface throw, and the catch returns the bitmap unchanged.
        assertSame(bitmap, BitmapHelper.fixOrientation(new File(context.getCacheDir(), "missing.jpg"), bitmap));
    }
}
