/*
 * Shows the picked image in a crop view with a bottom banner ad, a horizontal row of aspect-ratio
 * chips, and buttons to rotate, skip, go back or finish. Tapping a chip sets selectedPosition and
 * the crop view's ratio, then rebinds the row so only that chip is highlighted. Rotation always
 * starts from originalBitmap, so each tap sets an absolute angle rather than adding to the last
 * one. Done and Back clear MainActivity.pickedBitmap, while Skip hands it on unchanged as the
 * result.
 */
package com.lorvinor.nftartphotomaker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import app.text.StringDecoder;

/**
 * Crops and rotates MainActivity.pickedBitmap. The outcome is returned in the static resultBitmap
 * along with RESULT_OK.
 */
public class CropImageActivity extends AppCompatActivity {

    /**
     * Static so it can be read after this activity finishes; nothing here clears it.
     */
    public static Bitmap resultBitmap;

    TextView headerText;
    ImageView doneButton;
    ImageView backButton;
    ImageView rotateButton;
    TextView skipButton;
    CropImageView cropImageView;
    Bitmap originalBitmap;
    RecyclerView cropList;
    CropAdapter cropAdapter;

    /**
     * The angle the next rotate tap will apply. It cycles 90, 180, 270, 360 and back to 90.
     */
    int rotation = 90;
    /**
     * Eight labels, one per case in applyAspectRatio: index 0 is free cropping and 1 to 7 fix the
     * ratios set there, so the two must change together.
     */
    String[] cropRatioLabels = new String[]{
            StringDecoder.decode(-18501635011871L), StringDecoder.decode(-18523109848351L), StringDecoder.decode(-18540289717535L), StringDecoder.decode(-18557469586719L),
            StringDecoder.decode(-18574649455903L), StringDecoder.decode(-18591829325087L), StringDecoder.decode(-18609009194271L), StringDecoder.decode(-18630484030751L)
    };

    /**
     * Highlighted chip index; starts at 0, the free-ratio entry.
     */
    int selectedPosition = 0;

    private FrameLayout adViewContainer;

    private  AdView adView;

    public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropViewHolder> {

        private final ArrayList<String> items;

        public class CropViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public CropViewHolder(View view) {
                super(view);
                this.textView = view.findViewById(R.id.croptext);
            }
        }

        public CropAdapter(ArrayList<String> arrayList) {
            this.items = arrayList;
        }

        /**
         * Maps the chip index to a ratio given as width then height. For example, 2 gives 3:4,
         * taller than wide, and 7 gives 16:9. An index above 7 only moves the highlight.
         * notifyDataSetChanged rebinds every chip, so the old highlight is cleared.
         */
        private void applyAspectRatio(int i, View view) {
            selectedPosition = i;

            if (i == 0) {
                cropImageView.setFixedAspectRatio(false);
            } else if (i == 1) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            } else if (i == 2) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            } else if (i == 3) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            } else if (i == 4) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            } else if (i == 5) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            } else if (i == 6) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            } else if (i == 7) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The click listener captures the bound position. This holds because the label list never
         * changes and every selection rebinds all rows.
         */
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onBindViewHolder(CropViewHolder cropViewHolder, @SuppressLint("RecyclerView") int i) {
            cropViewHolder.textView.setText(items.get(i));

            if (CropImageActivity.this.selectedPosition == i) {
                cropViewHolder.textView.setBackgroundResource(R.mipmap.ellipse_presed);
            } else {
                cropViewHolder.textView.setBackgroundResource(R.mipmap.ellipse_unpresed);
            }

            cropViewHolder.textView.setOnClickListener(view ->
                    applyAspectRatio(i, view));
        }

        @Override
        public CropViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CropViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cropitem, viewGroup, false));
        }
    }

    /**
     * Returns the uncropped, unrotated picked bitmap and leaves MainActivity.pickedBitmap set,
     * unlike Done and Back.
     */
    private void onSkipClicked(View view) {
        resultBitmap = MainActivity.pickedBitmap;
        setResult(RESULT_OK);
        finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    // Rotates the original bitmap by the next 90 degree step.
    private void onRotateClicked(View view) {
        Matrix matrix = new Matrix();

        // Example: the first tap rotates by 90 and stores 180; the fourth rotates by 360, showing
        // the image upright again, and stores 90.
        if (rotation != 90) {
            if (rotation != 180) {
                if (rotation != 270) {
                    if (rotation == 360) {
                        rotation = 90;
                        matrix.postRotate(360f);
                    }
                } else {
                    rotation = 360;
                    matrix.postRotate(270f);
                }
            } else {
                rotation = 270;
                matrix.postRotate(180f);
            }
        } else {
            rotation = 180;
            matrix.postRotate(90f);
        }

        // Both steps read originalBitmap, never the shown bitmap, so taps do not compound. The
        // crop view gets a new bitmap each time.
        Bitmap sameSizeCopy = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
        Bitmap rotatedBitmap = Bitmap.createBitmap(sameSizeCopy, 0, 0, sameSizeCopy.getWidth(), sameSizeCopy.getHeight(), matrix, true);
        cropImageView.setImageBitmap(rotatedBitmap);
    }

    /**
     * getCroppedImage applies the current crop frame to the bitmap being shown, so any rotation is
     * kept in the result.
     */
    private void onDoneClicked(View view) {
        resultBitmap = cropImageView.getCroppedImage();
        setResult(RESULT_OK);
        finish();
        // finish only schedules closing, so this line still runs and drops the shared reference.
        MainActivity.pickedBitmap = null;
    }

    private AdSize createAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Converts the screen width from pixels to dp, truncating: 1080 px at density 2.75 gives
        // 392 dp, the width the adaptive banner is sized for.
        int deviceWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, deviceWidth);
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = createAdSize();

        // The AdView needs its size set before loadAd.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Back discards the picked bitmap and closes without setting a result.
     */
    @Override
    public void onBackPressed() {
        MainActivity.pickedBitmap = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_image);

        adViewContainer = findViewById(R.id.ad_view_container);

        // The unit id and container are set up before loadBannerAd, which then sets the size and
        // loads.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ac_banner));
        adViewContainer.addView(adView);

        loadBannerAd();

        skipButton = findViewById(R.id.skipbtn);

        skipButton.setOnClickListener(this::onSkipClicked);

        headerText = findViewById(R.id.texthead);

        cropList = findViewById(R.id.croplist);
        cropList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        cropList.addItemDecoration(new SpacingItemDecoration(20, cropRatioLabels.length));

        cropAdapter = new CropAdapter(new ArrayList<>(Arrays.asList(cropRatioLabels)));
        cropList.setAdapter(cropAdapter);

        backButton = findViewById(R.id.back_iv);

        backButton.setOnClickListener(this::onBackClicked);

        cropImageView = findViewById(R.id.crop_image_view);

        // originalBitmap keeps the picked image for the rotate steps even after Done clears the
        // shared field.
        originalBitmap = MainActivity.pickedBitmap;

        cropImageView.setImageBitmap(originalBitmap);

        rotateButton = findViewById(R.id.rotate_iv);

        rotateButton.setOnClickListener(this::onRotateClicked);

        doneButton = findViewById(R.id.done_iv);

        doneButton.setOnClickListener(this::onDoneClicked);
    }
}
