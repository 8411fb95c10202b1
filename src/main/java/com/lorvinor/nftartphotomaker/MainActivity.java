/*
 * Runs the home screen that takes a photo from the camera or the gallery, has the user crop it and
 * hands the result on to the art editor. A click handler first asks for permissions through
 * PermissionHelper and, once they are granted, starts a camera capture (request 10) or an image
 * pick (request 5). onActivityResult then loads the image into the static pickedBitmap, corrects
 * its orientation and opens CropImageActivity with request 300. When cropping succeeds,
 * CropImageActivity.resultBitmap is scaled to fit 1000x1000, written as a PNG to the app's files
 * directory, and CreateArtActivity is started. The screen also shows a native ad, a side drawer
 * with policy, rate and share entries, and an exit dialog on back.
 */
package com.lorvinor.nftartphotomaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvinor.nftartphotomaker.Util.DialogUtil;

import helper.BitmapHelper;
import helper.PermissionHelper;

import app.text.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Request codes passed to startActivityForResult here are 5 for a gallery pick, 10 for a camera
 * capture, 300 for cropping and 103 for the app settings screen. onActivityResult acts on the
 * first three, and only when the result is RESULT_OK.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds the value from getExifOrientation for the last gallery pick: 1 or 2 for a flip, 90,
     * 180 or 270 for a rotation, and -1 when nothing is applied. Each gallery result sets it again
     * before it is used.
     */
    int exifOrientation = -1;
    /**
     * pickedBitmap is set before CropImageActivity starts. croppedBitmap holds the crop result
     * after it is scaled to fit 1000x1000.
     */
    public static Bitmap pickedBitmap, croppedBitmap;
    /**
     * Millisecond timestamp that names the camera's output file. onActivityResult rebuilds the
     * file path from it, so it must last until the camera returns; for that reason it is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    String photoTimestamp;
    ImageView cameraButton, galleryButton, myWorkButton, drawerButton;
    LinearLayout privacyPolicyLayout,rateAppLayout,shareAppsLayout;
    DrawerLayout drawerLayout;
    LinearLayout nativeExitLayout;
    private NativeAd nativeAd;


    /**
     * Set to true right before each camera or gallery intent is started. This class never resets
     * or reads it.
     */
    public static boolean launchingExternalIntent = false;
    public static boolean frameRequested = false;

    /**
     * On Android 13 and later two permissions are requested, otherwise one. Both branches then run
     * the same capture steps.
     */
    void onCameraClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.request(this, new String[]{StringDecoder.decode(-24128042169631L), StringDecoder.decode(-24291250926879L)},
                    (allGranted, requestCode, granted, denied)-> {
                        // When not every permission was granted, the denied list is checked in
                        // order, so at most one settings prompt appears. A denial that matches
                        // neither check does nothing.
                        if (!allGranted) {
                            if (denied.contains(StringDecoder.decode(-25257618568479L))) {
                                showPermissionSettingsDialog(StringDecoder.decode(-25420827325727L));
                            } else if (denied.contains(StringDecoder.decode(-25584036082975L))) {
                                showPermissionSettingsDialog(StringDecoder.decode(-25742949872927L));
                            }
                        } else {

                            // The current time in milliseconds makes the file name unique for each
                            // capture. The request 10 branch rebuilds the name from prefix,
                            // timestamp and suffix, so both places must produce the same name.
                            photoTimestamp = String.valueOf(System.currentTimeMillis());
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecoder.decode(-25901863662879L) + photoTimestamp + StringDecoder.decode(-25923338499359L));

                            try {
                                // An empty file is created before the camera writes to it. If
                                // creation fails, the exception is only printed and the capture
                                // still starts.
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            MainActivity.launchingExternalIntent = true;
                            Intent in = new Intent(StringDecoder.decode(-25944813335839L));
                            // FileProvider turns the file into a content URI under this package's
                            // name plus a decoded suffix. getUriForFile throws
                            // IllegalArgumentException if the path is not covered by that
                            // provider's configuration.
                            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + StringDecoder.decode(-26095137191199L), file);
                            // The URI is put into the intent as an extra under a decoded key, and
                            // the read-URI grant flag is added for the receiving app.
                            in.putExtra(StringDecoder.decode(-26138086864159L), photoURI);
                            in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // Request code 10 sends the camera result to the branch in
                            // onActivityResult that decodes the file.
                            startActivityForResult(in, 10);

                        }
                    });

        } else {
                // On versions before 13 there is one permission and one denial check, followed by
                // the same capture steps with request code 10.
                PermissionHelper.request(this, new String[]{StringDecoder.decode(-24450164716831L)},
                        (allGranted, requestCode, granted, denied)-> {
                            if (!allGranted) {
                                if (denied.contains(StringDecoder.decode(-24630553343263L))) {
                                    showPermissionSettingsDialog(StringDecoder.decode(-24810941969695L));
                                }
                            } else {

                                photoTimestamp = String.valueOf(System.currentTimeMillis());
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecoder.decode(-24991330596127L) + photoTimestamp + StringDecoder.decode(-25012805432607L));

                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                launchingExternalIntent = true;
                                Intent in = new Intent(StringDecoder.decode(-25034280269087L));

                                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + StringDecoder.decode(-25184604124447L), file);

                                in.putExtra(StringDecoder.decode(-25227553797407L), photoURI);
                                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(in, 10);

                            }
                        });
         }
    }

    /**
     * Uses the same permission pattern as the camera, then starts a decoded pick action filtered
     * by a decoded MIME type, with request code 5.
     */
    void onGalleryClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            PermissionHelper.request(this, new String[]{StringDecoder.decode(-22319860938015L), StringDecoder.decode(-22483069695263L)},
                    (allGranted, requestCode, granted, denied)-> {
                        if (!allGranted) {
                            if (denied.contains(StringDecoder.decode(-23333473219871L))) {
                                showPermissionSettingsDialog(StringDecoder.decode(-23496681977119L));
                            } else if (denied.contains(StringDecoder.decode(-23659890734367L))) {
                                showPermissionSettingsDialog(StringDecoder.decode(-23818804524319L));
                            }
                        } else {

                            MainActivity.launchingExternalIntent = true;
                            Intent pickImageIntent = new Intent(StringDecoder.decode(-23977718314271L));
                            pickImageIntent.setType(StringDecoder.decode(-24093682431263L));
                            startActivityForResult(pickImageIntent, 5);
                        }
                    });
        } else {
            PermissionHelper.request(this, new String[]{StringDecoder.decode(-22641983485215L)},
                        (allGranted, requestCode, granted, denied)-> {
                            if (!allGranted) {
                                if (denied.contains(StringDecoder.decode(-22822372111647L))) {
                                    showPermissionSettingsDialog(StringDecoder.decode(-23002760738079L));
                                }
                            } else {
                                
                                MainActivity.launchingExternalIntent = true;
                                Intent pickImageIntent = new Intent(StringDecoder.decode(-23183149364511L));
                                pickImageIntent.setType(StringDecoder.decode(-23299113481503L));
                                startActivityForResult(pickImageIntent, 5);
                            }
                        });
        }
    }
    

    /**
     * After the permission check it opens MyWorkActivity with a plain startActivity, so no result
     * comes back to this screen.
     */
    void onMyWorkClick(View v) {
       
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.request(this, new String[]{StringDecoder.decode(-20812327417119L), StringDecoder.decode(-20975536174367L)},
                        (allGranted, requestCode, granted, denied)-> {
                            if (!allGranted) {
                                if (denied.contains(StringDecoder.decode(-21675615843615L))) {
                                    showPermissionSettingsDialog(StringDecoder.decode(-21838824600863L));
                                } else if (denied.contains(StringDecoder.decode(-22002033358111L))) {
                                    showPermissionSettingsDialog(StringDecoder.decode(-22160947148063L));
                                }
                            } else {

                                startActivity(new Intent(MainActivity.this,MyWorkActivity.class));

                            }
                        });
        } else {

                PermissionHelper.request(this, new String[]{StringDecoder.decode(-21134449964319L)},
                        (allGranted, requestCode, granted, denied)-> {
                            if (!allGranted) {
                                if (denied.contains(StringDecoder.decode(-21314838590751L))) {
                                    showPermissionSettingsDialog(StringDecoder.decode(-21495227217183L));
                                }
                            } else {

                                startActivity(new Intent(MainActivity.this,MyWorkActivity.class));

                            }
                        });
        }
    }
   
    
    void onDrawerButtonClick(View v) {
        drawerLayout.openDrawer(GravityCompat.START);
    }
    
    void onPrivacyPolicyClick(View v) {	
        drawerLayout.closeDrawers();
        startActivity(new Intent(MainActivity.this, PolicyActivity.class));	
       }
    void onRateAppClick(View v) {

        drawerLayout.closeDrawers();

            DialogUtil.showRateDialog(this, R.layout.dialog_rate, 0, R.id.laterbtn, R.id.rateusbtn, StringDecoder.decode(-20790852580639L));

    }
    void onShareAppClick(View v) {

        drawerLayout.closeDrawers();
        Intent i = new Intent(StringDecoder.decode(-19966218859807L));
        i.setType(StringDecoder.decode(-20082182976799L));
        // The shared text is a decoded prefix followed by this app's package name. It is offered
        // through a system chooser with a decoded title.
        String shareText = StringDecoder.decode(-20241096766751L) + getPackageName();
        i.putExtra(StringDecoder.decode(-20129427617055L), shareText);
        startActivity(Intent.createChooser(i, StringDecoder.decode(-20739312973087L)));
    }

    /**
     * Requests one native ad using the unit id from R.string.ac_native_id, with video set to start
     * muted. A loaded ad is passed to showNativeAd.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ac_native_id));
        builder.forNativeAd(this::showNativeAd);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String error =
                        String.format(
                                StringDecoder.decode(-18651958867231L),
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }

        }).build().loadAd(new AdRequest.Builder().build());
    }
    /**
     * Hides the exit placeholder first. If the activity is finishing, destroyed or being
     * recreated, destroy() is called on the incoming ad and nothing is inflated. Otherwise destroy() is called
     * on the ad held so far before the new one replaces it, so the field holds at most one.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeExitLayout.setVisibility(View.GONE);
        if (isDestroyed()||isFinishing()||isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        FrameLayout frameLayout =  findViewById(R.id.fl_adplaceholder);
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
        populateNativeAdView(nativeAd, adView);
        // removeAllViews drops the previous ad view, so the placeholder holds only the new one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
    /**
     * Registers each asset view with the NativeAdView first, then fills them in. The headline and
     * media are set unconditionally. Every optional asset the ad lacks is hidden: the icon is set
     * to GONE, and the others to INVISIBLE so they keep their space.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, so the ad is tied to a view whose asset views are already
        // registered and filled.
        adView.setNativeAd(nativeAd);
    }




    // Returns 1 for a horizontal flip, 2 for a vertical flip, a rotation in degrees, or -1 for nothing to do.
    public int getExifOrientation(String filepath) throws IOException {
        ExifInterface ei = new ExifInterface(filepath);
        // A missing tag reads as ORIENTATION_NORMAL, which falls to the default -1. Transpose and
        // transverse values also give -1, so those images are left as they are.
        int orientation = ei.getAttributeInt(StringDecoder.decode(-19558196966687L), ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return 1;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 2;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return -1;
        }
    }

    /**
     * Rotates by the given degrees. createBitmap shifts the rotated bounds back to start at zero,
     * so a 400x300 bitmap turned by 90 comes back as 300x400. The filter flag smooths the
     * resampling.
     */
    static Bitmap rotateBitmap(Bitmap bitmap, float rotationAngleDegree) {
        int picwidth = bitmap.getWidth();
        int picheight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, picwidth, picheight, matrix, true);
    }

    /**
     * A scale of -1 mirrors along that axis, so x true gives a left-right mirror and y true an
     * upside-down one. The size stays the same.
     */
    static Bitmap flipBitmap(Bitmap bitmap, boolean x, boolean y) {
        Matrix m = new Matrix();
        m.preScale(x ? -1 : 1, y ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
    
    /**
     * Fits the bitmap inside newWidth x newHeight, keeping its aspect ratio, and scales up as well
     * as down.
     * Example: 2000x1000 into 1000x1000 gives ratios 2 and 1, so the result is 1000x500.
     */
    public Bitmap scaleBitmapToFit(Bitmap bitmapToScale, int newWidth, int newHeight) {
        boolean scaleToFitWidth = true;
        // Picks the side whose source-to-target ratio is larger, so that side fills exactly and
        // the other fits inside. Equal ratios fit the width. A source thin enough that the other
        // side truncates to 0, such as 3000x1, makes createBitmap throw.
        if (!(bitmapToScale.getWidth() / (float) newWidth >= bitmapToScale.getHeight() /
                (float) newHeight))
            scaleToFitWidth = false;
        int dstWidth;
        int dstHeight;

        if (scaleToFitWidth) {
            dstWidth = newWidth;
            dstHeight = (int) (newWidth / (float) bitmapToScale.getWidth() * bitmapToScale.getHeight());
        } else {
            dstHeight = newHeight;
            dstWidth = (int) (newHeight / (float) bitmapToScale.getHeight() * bitmapToScale.getWidth());
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        float scaleX = dstWidth / (float) bitmapToScale.getWidth();
        float scaleY = dstHeight / (float) bitmapToScale.getHeight();
        // Scaling about the destination centre, while drawing the source so its centre sits on
        // that point, maps the source exactly onto the destination. For 2000x1000 into 1000x1000
        // the pivot is (500, 250) and the source is drawn at (-500, -250). Scaling by 0.5 about
        // the pivot moves that corner to (0, 0).
        float pivotX = dstWidth / 2.0f;
        float pivotY = dstHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The half-size offsets use integer division. FILTER_BITMAP_FLAG smooths the scaling in
        // either direction.
        canvas.drawBitmap(bitmapToScale, (pivotX - bitmapToScale.getWidth() / 2), (pivotY - bitmapToScale.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Decodes the picked image at reduced resolution in two passes over the content URI: first
     * only the bounds, then the pixels, with an inSampleSize derived from the bounds. Any
     * exception while opening or reading returns null.
     */
    public static Bitmap decodeSampledBitmap(Context context,Intent data, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The stream
        // is closed and reopened for the second pass because the first pass consumed it.
        options.inJustDecodeBounds = true;

        InputStream stream;
        try {
            stream = context.getContentResolver().openInputStream(data.getData());
            BitmapFactory.decodeStream(stream, null, options);
            if (stream != null) stream.close();
        } catch (Exception e) {
            return null;
        }

        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;
        int inSampleSize = 1;

        // For wide or square images the sample size is the plain integer ratio. For example, 4000
        // wide against 1080 gives 3, which BitmapFactory rounds down to the power of two 2. At or
        // under the requested width it stays 1.
        if (originalWidth >= originalHeight) {
            if (originalWidth > reqWidth)
                inSampleSize = originalWidth / reqWidth;
        }

        // For tall images the ratio becomes the nearest power of two by rounding log2 of height
        // over requested height. For example, 4000 tall against 1920 gives about 1.06, which
        // rounds to 1, so the sample size is 2. The two conditions exclude each other, so at most
        // one of them changes the sample size.
        if (originalHeight > originalWidth) {
            if (originalHeight > reqHeight) {
                final double heightRatio = (double) reqHeight / (double) originalHeight;
                inSampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(heightRatio) / Math.log(0.5d)));
            }
        }

        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;

        try {
            stream = context.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            if (stream != null) stream.close();
            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("NewApi")
    private Bitmap loadBitmapFromIntent(Intent data) {
        Bitmap img;
        Display d = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        d.getSize(pt);
        int scrWidth = pt.x;
        int scrHeight = pt.y;
        img  = decodeSampledBitmap(this,data,scrWidth,scrHeight);
        img = limitBitmapSize(img, scrWidth, scrHeight);
        try {
            if (img != null) {
                Uri imageUri = data.getData();
                String realPath = getRealPathFromUri(imageUri);
                // Falls back to the URI's own path when the media query returns no path.
                String picturePath = (realPath == null) ? imageUri.getPath() : realPath;
                if (picturePath != null) {
                    int degree = readExifRotation(picturePath);
                    if (degree != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return img;
    }

    // Orientation is applied in onActivityResult from getExifOrientation; this always reports no rotation.
    public static int readExifRotation(String picturePath) {

        try {
            ExifInterface exifReader = new ExifInterface(picturePath);
            exifReader.getAttributeInt(StringDecoder.decode(-19661276181791L), ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Caps a decoded image for display. A strictly wider image is limited by height to 60% of the
     * screen height; any other image is limited by width to 85% of the screen width; both caps are
     * at most 870 pixels. On a 1080x2340 screen a 2000x1000 image becomes 1740x870, and a
     * 1000x2000 image becomes 870x1740. An image under its cap is returned as the same object, and
     * null gives null.
     */
    public static Bitmap limitBitmapSize(Bitmap bmp, int scrWidth, int scrHeight) {
        if (bmp == null)
            return null;
        Bitmap scaledBitmap;
        if (bmp.getWidth() > bmp.getHeight()) {
            int max = (int) (scrHeight * 0.6);
            max = Math.min(max, 870);
            if (bmp.getHeight() > max) {
                int newWidth = bmp.getWidth() * max / bmp.getHeight();
                scaledBitmap = Bitmap.createScaledBitmap(bmp, newWidth, max, true);
            } else {
                scaledBitmap = bmp;
            }
        } else {
            int max = (int) (scrWidth * 0.85);
            max = Math.min(max, 870);
            if (bmp.getWidth() > max) {
                int newHeight = bmp.getHeight() * max / bmp.getWidth();
                scaledBitmap = Bitmap.createScaledBitmap(bmp, max, newHeight, true);
            } else
                scaledBitmap = bmp;
        }
        return scaledBitmap;
    }

    /**
     * Listener for the negative button that does nothing itself. The dialog still closes, because
     * AlertDialog buttons dismiss it.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }


    /**
     * Opens this app's system details screen, using a decoded action and a URI built from a
     * decoded scheme plus the package name. onActivityResult has no branch for request code 103.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Uri uri = Uri.fromParts(StringDecoder.decode(-19734290625823L), getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(-19768650364191L));
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 103);

    }

    /**
     * Called after a denial. If the system says a rationale should be shown, the user can still be
     * asked again, so only a short toast appears. Otherwise the denial is treated as permanent,
     * and a dialog offers the settings screen. Back and outside taps cannot cancel that dialog, so
     * the user must pick a button.
     */
    public void showPermissionSettingsDialog(String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission)) {
            Toast.makeText(MainActivity.this, StringDecoder.decode(-18797987755295L), Toast.LENGTH_SHORT).show();

        } else {
            Dialog settingsDialog = new AlertDialog.Builder(this)
                    .setMessage(StringDecoder.decode(-18918246839583L))
                    .setPositiveButton(StringDecoder.decode(-19184534811935L), this::openAppSettings)
                    .setNegativeButton(StringDecoder.decode(-19244664354079L), MainActivity::ignoreDialogClick)
                    .create();
            settingsDialog.setCancelable(false);
            settingsDialog.show();
        }
    }

    /**
     * Deletes a file or a whole tree, children before their directory, because a directory must be
     * empty to be deleted. A path that does not exist is not a directory, so delete just returns
     * false. requireNonNull throws if a directory cannot be listed. Failed deletes are ignored.
     */
    void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File c : Objects.requireNonNull(f.listFiles())) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a gallery result, the orientation is read from the resolved file path before
        // decoding. A missing path or an IOException leaves it at -1.
        if (resultCode == RESULT_OK && requestCode == 5) {
            try {
                String realPath = getRealPathFromUri(data.getData());
                if (realPath != null)
                    exifOrientation = getExifOrientation(realPath);
                else exifOrientation = -1;
            } catch (IOException e) {
                exifOrientation = -1;
                e.printStackTrace();
            }

            // loadBitmapFromIntent returns null when decoding fails, and then a toast is shown
            // instead of opening the cropper.
            pickedBitmap = loadBitmapFromIntent(data);
            if (pickedBitmap != null) {
                // Applies the stored orientation: 1 mirrors left-right, 2 flips upside-down, and
                // 90, 180 or 270 rotate by that many degrees.
                if (exifOrientation == 1) pickedBitmap = flipBitmap(pickedBitmap, true, false);
                else if (exifOrientation == 2) pickedBitmap = flipBitmap(pickedBitmap, false, true);
                else if (exifOrientation != -1) pickedBitmap = rotateBitmap(pickedBitmap, exifOrientation);

                // Above API level 31 the cropper starts only once AppOpenManager.isShowingAd is
                // false, checked every 200 ms through a Handler on this thread's looper. Older
                // versions start it at once. Both paths use request code 300.
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Wait until the app-open ad is no longer showing.
                            if (AppOpenManager.isShowingAd) {
                                handler.postDelayed(this, 200);
                            } else {
                                startActivityForResult(new Intent(MainActivity.this, CropImageActivity.class), 300);
                            }
                        }
                    }, 200);
                }
                else {
                    startActivityForResult(new Intent(MainActivity.this, CropImageActivity.class), 300);
                }
            } else Toast.makeText(this, StringDecoder.decode(-19300498928927L), Toast.LENGTH_SHORT).show();
        }
        // For a camera result, the file is found again by rebuilding its name from photoTimestamp.
        // It is decoded at full size and then passed, with the file, to
        // BitmapHelper.fixOrientation.
        if (resultCode == RESULT_OK && requestCode == 10) {

            File img = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecoder.decode(-19459412718879L) + photoTimestamp + StringDecoder.decode(-19480887555359L));
            pickedBitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
            pickedBitmap = BitmapHelper.fixOrientation(img, pickedBitmap);
            if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Wait until the app-open ad is no longer showing.
                        if (AppOpenManager.isShowingAd) {
                            handler.postDelayed(this, 200);
                        } else {
                            startActivityForResult(new Intent(MainActivity.this, CropImageActivity.class), 300);
                        }
                    }
                }, 200);
            }
            else {
                startActivityForResult(new Intent(MainActivity.this, CropImageActivity.class), 300);
            }
            // The photo file is deleted right after the cropper is started or scheduled. Its
            // pixels are already decoded into pickedBitmap.
            img.delete();
        }

        // For a crop result, CropImageActivity.resultBitmap is scaled to fit 1000x1000 and written
        // as PNG under a decoded name in the private files directory, replacing any earlier file.
        // PNG is lossless and ignores the quality value. A write failure is only printed, and
        // CreateArtActivity still starts.
        if (resultCode == RESULT_OK && requestCode == 300) {
            croppedBitmap = CropImageActivity.resultBitmap;
            croppedBitmap = scaleBitmapToFit(croppedBitmap, 1000, 1000);
            String filename = StringDecoder.decode(-19502362391839L);
            File filesDir = getFilesDir();
            File dest = new File(filesDir, filename);

            try (FileOutputStream out = new FileOutputStream(dest)) {
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(MainActivity.this, CreateArtActivity.class));
        }

    }

    @Override
    @SuppressLint({"RtlHardcoded"})
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is closed does it show the exit
        // dialog.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            DialogUtil.showExitDialog(this, R.layout.dialog_rate, 0,R.id.laterbtn, R.id.rateusbtn, StringDecoder.decode(-19712815789343L));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoTimestamp is restored first, so a camera result delivered after recreation can
        // still find its file.
        if (savedInstanceState != null) photoTimestamp = savedInstanceState.getString("photoTimestamp");
        setContentView(R.layout.activity_main);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // nativeExitLayout must be found before loadNativeAd runs, because showNativeAd hides it
        // when an ad arrives.
        nativeExitLayout = findViewById(R.id.tv_nativeexit);
        loadNativeAd();

        cameraButton = findViewById(R.id.camera_btn);
        cameraButton.setOnClickListener(this::onCameraClick);

        galleryButton = findViewById(R.id.gallery_btn);
        galleryButton.setOnClickListener(this::onGalleryClick);

        myWorkButton = findViewById(R.id.my_work_btn);
        myWorkButton.setOnClickListener(this::onMyWorkClick);
        
        drawerButton = findViewById(R.id.drawer_btn);
        drawerButton.setOnClickListener(this::onDrawerButtonClick);

       privacyPolicyLayout = findViewById(R.id.privacypolicy_ly);
        privacyPolicyLayout.setOnClickListener(this::onPrivacyPolicyClick);

        rateAppLayout = findViewById(R.id.rateapp_ly);
        rateAppLayout.setOnClickListener(this::onRateAppClick);
        shareAppsLayout = findViewById(R.id.shareapps_ly);
        shareAppsLayout.setOnClickListener(this::onShareAppClick);


        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle's overrides only call super, and its indicator is disabled. The drawer is
        // opened through drawerButton and closed by the menu entries or back.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.syncState();


    }

    // Keeps the pending photo's timestamp if Android recreates this screen while the camera is open.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoTimestamp", photoTimestamp);
    }

    /**
     * destroy() is called on the held ad before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
          nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards each result to PermissionHelper, which the click handlers use to request
        // permissions.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it clears a decoded subdirectory of the cache directory
        // along with all files under it.
        deleteRecursively(new File(this.getCacheDir() + File.separator + StringDecoder.decode(-19270434157855L)));
    }



    /**
     * Returns null when the resolver gives no cursor, or the cursor lacks the column or has no
     * rows. Otherwise it returns the first row's value of the single queried column, which may
     * itself be null.
     */
    public String getRealPathFromUri(Uri contentUri) {
        // Queries only one decoded column of the row for the URI.
        String[] proj = {StringDecoder.decode(-19609736574239L)};
        Cursor cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null)
            return null;
        int columnIndex = cursor.getColumnIndex(StringDecoder.decode(-19635506378015L));
        String path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        cursor.close();
        return path;
    }


}
