/*
 * Drives the crop screen the way a user would. The picked bitmap goes in through the static field
 * of MainActivity, buttons and ratio items are clicked, and done hands the result back through the
 * static resultBitmap of CropImageActivity with RESULT_OK. The picked image is 400x200, red on the
 * left half and blue on the right, so sizes and colours show what was cut or turned.
 */
package com.lorvinor.nftartphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lorvinor.nftartphotomaker.Util.MyBoldTextView;
import com.lorvinor.nftartphotomaker.Util.MyTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the crop screen, and job 17: its text views in the app's fonts. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    private Bitmap picked;
    private CropImageActivity activity;

    @Before
    public void openWithAPickedImage() {
        // Left half red, right half blue.
        picked = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                picked.setPixel(x, y, Color.BLUE);
            }
        }
        // Set before the screen is built, because the screen takes the picked image from this
        // static field; skip returns this exact instance.
        MainActivity.pickedBitmap = picked;
        activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        // Runs the work queued on the main thread, so the crop view is laid out and the list is
        // bound before any test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickRatio(int position) {
        RecyclerView ratios = activity.findViewById(R.id.croplist);
        // Scrolling first makes the holder exist, because findViewHolderForAdapterPosition gives
        // null for an item that is not laid out.
        ratios.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        ratios.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap done() {
        activity.findViewById(R.id.done_iv).performClick();
        // Checked on every call, so each result read below came with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return CropImageActivity.resultBitmap;
    }

    @Test
    public void theScreenShowsThePickedImageListsEightRatiosAndHasABannerSlot() {
        View crop = activity.findViewById(R.id.crop_image_view);
        // A zero height would leave nothing to draw, so this shows that layout has run.
        assertTrue(crop.getHeight() > 0);
        Bitmap shown = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
        crop.draw(new Canvas(shown));
        // The two pixels sit five pixels either side of the middle, where the red and blue halves
        // meet as drawn.
        assertEquals(Color.RED, shown.getPixel(crop.getWidth() / 2 - 5, crop.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(crop.getWidth() / 2 + 5, crop.getHeight() / 2));
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.croplist)).getAdapter().getItemCount());
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void doneReturnsTheWholeImageOrTheCentreOfTheChosenRatio() {
        // With no ratio chosen, done returns the whole image, 400 wide.
        assertEquals(400, done().getWidth());

        clickRatio(1);
        assertEquals(1, activity.selectedPosition);
        Bitmap square = done();
        // The square at full height is 200x200, cut from the centre: columns 100 to 299 of the
        // original. Its first column is therefore red and its last blue.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.RED, square.getPixel(0, 100));
        assertEquals(Color.BLUE, square.getPixel(199, 100));

        clickRatio(7);
        Bitmap wide = done();
        // The wide ratio keeps the full 200 height and takes 355 of the 400 columns.
        assertEquals(355, wide.getWidth());
        assertEquals(200, wide.getHeight());
    }

    @Test
    public void rotateTurnsTheOriginalIn90DegreeSteps() {
        activity.findViewById(R.id.rotate_iv).performClick();
        Bitmap turned = done();
        // One click turns the image a quarter: 400x200 becomes 200x400, and red on top shows a
        // clockwise turn.
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(100, 0));

        activity.findViewById(R.id.rotate_iv).performClick();
        activity.findViewById(R.id.rotate_iv).performClick();
        activity.findViewById(R.id.rotate_iv).performClick();
        // Three more clicks make four quarter turns in all, so the width is 400 again.
        assertEquals(400, done().getWidth());
    }

    @Test
    public void skipPassesThePickedImageOn() {
        activity.findViewById(R.id.skipbtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The exact picked instance goes back, not a copy.
        assertSame(picked, CropImageActivity.resultBitmap);
    }

    @Test
    public void backDiscardsThePickedImage() {
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back also clears the static picked image.
        assertNull(MainActivity.pickedBitmap);
    }

    @Test
    public void theTextViewsUseTheAppsRegularAndBoldFonts() {
        TextView regular = activity.findViewById(R.id.skipbtn);
        TextView bold = activity.findViewById(R.id.texthead);
        assertTrue(regular instanceof MyTextView);
        assertTrue(bold instanceof MyBoldTextView);
        // A weight of 400 is regular and 700 is bold.
        assertEquals(400, regular.getTypeface().getWeight());
        assertEquals(700, bold.getTypeface().getWeight());
    }
}
