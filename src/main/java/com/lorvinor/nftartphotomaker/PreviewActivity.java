/*
 * Shows one saved image, named by a path in the launching intent, and lets the user delete it,
 * share it, or copy it into an app-named folder under the first external media directory. onCreate
 * wires the buttons, clears a cache subfolder and loads a banner ad and an interstitial ad. It
 * also lists the image files already in the media folder with collectImages to decide whether the
 * HD button appears. Back handling and the HD copy each delay their follow-up behind a progress
 * dialog. The interstitialAd field is filled by the load callback and cleared once the ad has
 * shown.
 */
package com.lorvinor.nftartphotomaker;

import app.text.StringDecoder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Read from the intent in onCreate; deleteImage, shareImage and generateHdImage all act on
     * this path.
     */
    String imagePath;
    ImageView generateHdButton, backButton, image, deleteButton, shareButton;
    Bitmap bitmap;
    private FrameLayout adContainer;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Substrings that matchesExtension looks for; a path matching any one of them counts as an
     * image.
     */
    String[] fileExtensions = {StringDecoder.decode(-27134519276831L), StringDecoder.decode(-27151699146015L)};
    /**
     * Rebuilt from scratch by each collectImages call; onCreate checks it for an existing copy of
     * the current image.
     */
    ArrayList<String> savedPaths;

    /**
     * Copies inputPath+inputFile to outputPath+inputFile, creating outputPath first. No separator
     * is added between the parts, so any that is needed must already be in the strings passed in.
     * Returns true on success; on any exception it closes whichever streams were opened and
     * returns false.
     */
    private boolean copyFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            // The mkdirs result is not checked; if the folder still cannot be made, the
            // FileOutputStream below throws and the method returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and writing only the count read keeps the last
            // short chunk exact; a 2500-byte file goes as 1024, 1024 and 452 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            return true;
        } catch (Exception e) {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            return false;
        }

    }

    /**
     * Adaptive banners take a width in density-independent units, so the pixel width is divided by
     * density; 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Fills savedPaths with the paths of matching files in path, ordered oldest-modified first. If
     * the folder is missing or unreadable, listFiles gives null, requireNonNull throws, the inner
     * catch logs it and savedPaths stays empty.
     */
    private void collectImages(String path) {
        savedPaths = new ArrayList<>();
              try {


            ArrayList<File> temp = new ArrayList<>();
            //Reading from the storage directory
            try {
                File[] files = new File(path).listFiles();
                Objects.requireNonNull(files);
                for (File f : files) {
                    if (matchesExtension(f.getPath())) {
                        temp.add(f);
                    }
                }
                // Compares last-modified times so that older files sort before newer ones.
                Collections.sort(temp, (f1, f2) -> {
                    final int value;
                    if (f1.lastModified() >= f2.lastModified())
                        value = 1;
                    else
                        value = -1;
                    return value;
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //For getting the paths of all the matching images
            for (int i = 0; i < temp.size(); i++) {
                savedPaths.add(temp.get(i).getPath());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Completion callback for the rescan after a delete; nothing needs doing when it finishes.
     */
    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * Each extension is looked for anywhere in the full path, not only at its end.
     */
    private boolean matchesExtension(String path) {
        for (String extension : fileExtensions)
            if (path.contains(extension))
                return true;

        return false;
    }

    /**
     * Positive-button handler of the delete dialog. If the file exists, it deletes it, asks the
     * media scanner to rescan that path so media listings drop it, and returns to MyWorkActivity.
     * Otherwise only a different toast is shown.
     */
    private void deleteImage(DialogInterface dialog, int id) {
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
            Toast toast = Toast.makeText(getApplicationContext(), StringDecoder.decode(-27525361300767L), Toast.LENGTH_SHORT);
            toast.show();
            MediaScannerConnection.scanFile(PreviewActivity.this, new String[]{imagePath},
                    null, PreviewActivity::onMediaScanned);
            Intent i = new Intent(this, MyWorkActivity.class);
            // CLEAR_TOP removes activities above an existing MyWorkActivity in the task, and
            // finish() below removes this screen as well.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), StringDecoder.decode(-27559721039135L), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Confirmation step before deletion: the positive button runs deleteImage and the negative one
     * only cancels the dialog.
     */
    private void showDeleteDialog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringDecoder.decode(-27353562608927L));
        builder.setPositiveButton(StringDecoder.decode(-27495296529695L), this::deleteImage);
        builder.setNegativeButton(StringDecoder.decode(-27512476398879L), PreviewActivity::cancelDialog);
        builder.show();

    }

    void initViews() {
        image = findViewById(R.id.iv_image);

        deleteButton = findViewById(R.id.iv_delete);

        deleteButton.setOnClickListener(this::showDeleteDialog);
    }

    /**
     * Deletes children before their directory, because File.delete removes only empty directories.
     * A path that does not exist is not a directory, so delete just returns false. A directory
     * whose listing fails makes requireNonNull throw.
     */
    void deleteRecursively(File pathToDelete) {
        if (pathToDelete.isDirectory()) {
            for (File child : Objects.requireNonNull(pathToDelete.listFiles()))
                deleteRecursively(child);
        }
        pathToDelete.delete();
    }

    /**
     * Runs one second after onBackPressed. It starts MyWorkActivity, shows the interstitial if one
     * has loaded, and then finishes this screen.
     */
    private void goToMyWork(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        Intent i = new Intent(this, MyWorkActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        showInterstitialAd();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so the user cannot dismiss it during the one-second wait before
        // goToMyWork.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.YourAlertDialogTheme);
        progressDialog.setMessage(StringDecoder.decode(-27289138099487L));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A Handler built without a Looper uses the current thread's looper, here the main thread,
        // so goToMyWork runs on the UI thread.
        new Handler().postDelayed(() -> goToMyWork(progressDialog), 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Loading starts early so an ad may be ready by the time back is pressed.
        loadInterstitialAd();
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ac_banner));
        adContainer.addView(adView);
        loadBannerAd();
        initViews();



        // Empties a fixed cache subfolder each time this screen is created.
        deleteRecursively(new File(getCacheDir() + File.separator + StringDecoder.decode(-27168879015199L)));


        generateHdButton = findViewById(R.id.generate_hd_img);

        generateHdButton.setOnClickListener(this::generateHdImage);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this::shareImage);


        // If the extra is absent, this is null and the contains call below throws
        // NullPointerException.
        imagePath = getIntent().getStringExtra(StringDecoder.decode(-27198943786271L));

        // For paths without the marker substring, the HD button is shown only when no file of the
        // same name is already in the media folder; otherwise it is hidden.
        if (!imagePath.contains(StringDecoder.decode(-27241893459231L))) {
            String savePath = getExternalMediaDirs()[0].getAbsolutePath() + StringDecoder.decode(-27259073328415L) + getResources().getString(R.string.app_name);

            collectImages(savePath);

            // Compares whole path strings, so this built path must match, character for character,
            // the paths listFiles produced in collectImages.
            if (!savedPaths.contains(savePath + StringDecoder.decode(-27267663263007L) + new File(imagePath).getName()))
                generateHdButton.setVisibility(View.VISIBLE);
            else
                generateHdButton.setVisibility(View.GONE);
        } else {
            generateHdButton.setVisibility(View.GONE);
        }

        image.setVisibility(View.VISIBLE);

        // decodeFile returns null for an unreadable file, which leaves the ImageView empty.
        bitmap = BitmapFactory.decodeFile(imagePath);
        image.setImageBitmap(bitmap);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::goBack);
    }

    /**
     * msg holds the encoded message chosen by outcome and is decoded once for either case. A
     * successful copy is scanned in the media folder that generateHdImage copied it into.
     */
    private void onSaveComplete(ProgressDialog progressDialog, boolean copied, File mediaFolder) {
        long msg;
        progressDialog.dismiss();
        if (copied) {
            generateHdButton.setVisibility(View.GONE);
            MediaScannerConnection.scanFile(PreviewActivity.this,
                    new String[]{new File(mediaFolder, StringDecoder.decode(-28663527634207L) + new File(imagePath).getName()).getAbsolutePath()},
                    null, null);
            msg = -28685002470687L;
        } else
            msg = -28835326326047L;

        Toast.makeText(this, StringDecoder.decode(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the file of the same name from the app's internal files folder, not imagePath itself,
     * into the media folder. The copy runs right here on the main thread, so the five-second delay
     * only postpones hiding the dialog and reporting the result.
     */
    private void generateHdImage(View view) {

        ProgressDialog progressDialog = new ProgressDialog(this, R.style.YourAlertDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(StringDecoder.decode(-28534678615327L));
        progressDialog.show();
        // Assigned exactly once, which keeps it effectively final so the lambda below can capture
        // it.
        boolean copied;

        String path = getExternalMediaDirs()[0].getAbsolutePath();
        File mediaFolder = new File(path + StringDecoder.decode(-28633462863135L) + getResources().getString(R.string.app_name));
        copied = copyFile(getFilesDir().getAbsolutePath(), StringDecoder.decode(-28642052797727L) + new File(imagePath).getName(),
                mediaFolder.getAbsolutePath());

        new Handler().postDelayed(() -> onSaveComplete(progressDialog, copied, mediaFolder), 5000);
    }

    private void shareImage(View view) {
        Intent sendIntent = new Intent(StringDecoder.decode(-27645620385055L));
        sendIntent.putExtra(StringDecoder.decode(-27761584502047L),
                StringDecoder.decode(-27873253651743L) +
                        getResources().getString(R.string.app_name) + StringDecoder.decode(-28040757376287L) + getPackageName());
        sendIntent.setType(StringDecoder.decode(-28311340315935L));


        sendIntent.putExtra(StringDecoder.decode(-28345700054303L), Uri.fromFile(new File(imagePath)));
        startActivity(Intent.createChooser(sendIntent, StringDecoder.decode(-28465959138591L)));
    }

    /**
     * The back icon takes the same delayed path as the system back button.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * The AdView needs its size set before loadAd is called.
     */
    private void loadBannerAd() {
        AdRequest adRequest =
                new AdRequest.Builder().build();


        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback runs later and asynchronously; until onAdLoaded fires, interstitialAd stays
        // null and showInterstitialAd does nothing.
        InterstitialAd.load(this, getString(R.string.ac_full), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }


    /**
     * Shows the ad only if one has loaded. Clearing the field when the ad shows stops the same
     * one-time ad from being shown again, and nothing here loads a new one.
     */
    void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(PreviewActivity.this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }


            });
        }
    }

}
