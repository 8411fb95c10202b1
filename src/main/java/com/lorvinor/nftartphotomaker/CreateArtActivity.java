/*
 * Lets the user apply a remote photo effect to a cropped bitmap, adjust its opacity and save the
 * result. A horizontal list of eight categories opens a second list of sub-effects. Picking a
 * sub-effect either loads a cached result from the cache directory, or runs a network chain:
 * downloadEffect uploads a file from internal storage and reads a job id, then requests the effect
 * and reads a download URL, and DownloadImageTask fetches and caches the image. The category and
 * position fields, together with the appliedState string, are shared by both adapters to decide
 * which thumbnail is highlighted. Done runs SaveImageTask, which snapshots effectLayout, crops
 * transparent borders, writes two JPEGs and opens PreviewActivity.
 */
package com.lorvinor.nftartphotomaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ApiService;

import app.text.StringDecoder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint({"MissingPermission", "NotifyDataSetChanged", "SetTextI18n"})
public class CreateArtActivity extends AppCompatActivity {
    // View references, all found in onCreate. They stay null until onCreate runs, so no click
    // handler or task may use them earlier.
    ImageView backIv, doneIv, resetIv, cancelLayout;
    ImageView originalImage;
    ImageView effectImage;
    RelativeLayout effectLayout;
    LinearLayout seekLayout;
    SeekBar opacitySeek;
    TextView opacityText;
    RecyclerView mainList, subList;
    EffectAdapter effectAdapter;
    SubEffectAdapter subAdapter;
    ProgressDialog progressDialog;
    // effectBitmap is the effect result shown most recently. originalBitmap is set to the same
    // object as MainActivity.croppedBitmap, so that static field must already hold a bitmap when
    // this activity starts.
    Bitmap effectBitmap, originalBitmap;
    LinearLayout subListLayout;
    // The index in this array is the category number. selectCategory's switch and mainLabels use
    // it too, and both arrays have eight entries, so positions 0 to 7 each map to one sub list.
    Integer[] mainThumbs = new Integer[]{
            R.drawable.paintwash, R.drawable.hana, R.drawable.mosaicsketch,
            R.drawable.warholdots, R.drawable.inkwash, R.drawable.magicstars, R.drawable.gentlepainting, R.drawable.rainwater
    };
    String[] mainLabels = new String[]{
            StringDecoder.decode(-16848072602911L),
            StringDecoder.decode(-16878137373983L),
            StringDecoder.decode(-16916792079647L),
            StringDecoder.decode(-16946856850719L),
            StringDecoder.decode(-16968331687199L),
            StringDecoder.decode(-17015576327455L),
            StringDecoder.decode(-17054231033119L),
            StringDecoder.decode(-17075705869599L)
    };

    // selectedCategory is the category whose sub list was opened last. appliedCategory and
    // appliedPosition identify the effect currently shown, and -1 means none. appliedCategory only
    // changes once a result is actually displayed.
    int selectedCategory = 0, appliedCategory = -1, appliedPosition = -1;
    // Applied category and position, joined into one string that is split again when binding
    String appliedState = StringDecoder.decode(-17122950509855L);
    // Set when a sub-effect is tapped, and put back to -1 by selectCategory and resetEffect. As a
    // result, Done refuses to save after the user opens a different category, even when an effect
    // is still shown.
    int selectedPosition = -1;
    // Each thumbnail array has exactly as many entries as its names array (24 here), so a sub-list
    // position indexes both. The name at that position becomes the effect sent to the server and
    // the cache file name.
    Integer[] tintThumbs = new Integer[]{
            R.drawable.tintbush, R.drawable.beautyboost, R.drawable.cartoonize, R.drawable.airbrush,
            R.drawable.rainwater, R.drawable.solarization, R.drawable.gentlepainting, R.drawable.paintbrush,
            R.drawable.paintcrafts, R.drawable.halo, R.drawable.drops, R.drawable.wildbrush,
            R.drawable.coloringbook, R.drawable.ultrapaint, R.drawable.pastel, R.drawable.classicart,
            R.drawable.cutout, R.drawable.brushstrokes, R.drawable.metalicgrain, R.drawable.sharppaint,
            R.drawable.paintwash, R.drawable.blueprint, R.drawable.watercolor, R.drawable.autoenhance
    };

    String[] tintNames = new String[]{
            StringDecoder.decode(-849319425311L),
            StringDecoder.decode(-956693607711L),
            StringDecoder.decode(-1064067790111L),
            StringDecoder.decode(-1171441972511L),
            StringDecoder.decode(-1278816154911L),
            StringDecoder.decode(-1386190337311L),
            StringDecoder.decode(-1493564519711L),
            StringDecoder.decode(-1600938702111L),
            StringDecoder.decode(-1708312884511L),
            StringDecoder.decode(-1815687066911L),
            StringDecoder.decode(-1923061249311L),
            StringDecoder.decode(-2030435431711L),
            StringDecoder.decode(-2137809614111L),
            StringDecoder.decode(-2245183796511L),
            StringDecoder.decode(-2352557978911L),
            StringDecoder.decode(-2459932161311L),
            StringDecoder.decode(-2567306343711L),
            StringDecoder.decode(-2674680526111L),
            StringDecoder.decode(-2782054708511L),
            StringDecoder.decode(-2889428890911L),
            StringDecoder.decode(-2996803073311L),
            StringDecoder.decode(-3104177255711L),
            StringDecoder.decode(-3211551438111L),
            StringDecoder.decode(-3318925620511L)
    };

    // 33 retro thumbnails, matched one to one with retroNames by position, used when
    // selectedCategory is 1.
    Integer[] retroThumbs = new Integer[]{
            R.drawable.paretro, R.drawable.retrolga, R.drawable.aria, R.drawable.hana, R.drawable.angie, R.drawable.ruby, R.drawable.eva,
            R.drawable.orton, R.drawable.lavender, R.drawable.japanese, R.drawable.sapphire, R.drawable.creamy, R.drawable.venus,
            R.drawable.plumy, R.drawable.morning, R.drawable.molly, R.drawable.softsepia, R.drawable.solarize,
            R.drawable.sepia, R.drawable.lomo, R.drawable.lemonade, R.drawable.hdr, R.drawable.movie,
            R.drawable.attic, R.drawable.sand, R.drawable.chrome, R.drawable.lana, R.drawable.sphinx,
            R.drawable.lightleak, R.drawable.goldenhour, R.drawable.warmsunset, R.drawable.monochrome,
            R.drawable.viewfinder
    };

    String[] retroNames = new String[]{
            StringDecoder.decode(-3426299802911L),
            StringDecoder.decode(-3533673985311L),
            StringDecoder.decode(-3641048167711L),
            StringDecoder.decode(-3748422350111L),
            StringDecoder.decode(-3855796532511L),
            StringDecoder.decode(-3963170714911L),
            StringDecoder.decode(-4070544897311L),
            StringDecoder.decode(-4177919079711L),
            StringDecoder.decode(-4285293262111L),
            StringDecoder.decode(-4392667444511L),
            StringDecoder.decode(-4500041626911L),
            StringDecoder.decode(-4607415809311L),
            StringDecoder.decode(-4714789991711L),
            StringDecoder.decode(-4822164174111L),
            StringDecoder.decode(-4929538356511L),
            StringDecoder.decode(-5036912538911L),
            StringDecoder.decode(-5144286721311L),
            StringDecoder.decode(-5251660903711L),
            StringDecoder.decode(-5359035086111L),
            StringDecoder.decode(-5466409268511L),
            StringDecoder.decode(-5573783450911L),
            StringDecoder.decode(-5681157633311L),
            StringDecoder.decode(-5788531815711L),
            StringDecoder.decode(-5895905998111L),
            StringDecoder.decode(-6003280180511L),
            StringDecoder.decode(-6110654362911L),
            StringDecoder.decode(-6218028545311L),
            StringDecoder.decode(-6325402727711L),
            StringDecoder.decode(-6432776910111L),
            StringDecoder.decode(-6540151092511L),
            StringDecoder.decode(-6647525274911L),
            StringDecoder.decode(-6754899457311L),
            StringDecoder.decode(-6862273639711L)
    };
    // Nine entries, paired by index with comicNames, for category 2.
    Integer[] comicThumbs = new Integer[]{
            R.drawable.retrocomic,
            R.drawable.wallpainting,
            R.drawable.deepblue,
            R.drawable.graffiti,
            R.drawable.mosaicsketch, R.drawable.supernova, R.drawable.shinycolor, R.drawable.dots, R.drawable.napkine

    };

    String[] comicNames = new String[]{
            StringDecoder.decode(-6969647822111L),
            StringDecoder.decode(-7077022004511L),
            StringDecoder.decode(-7184396186911L),
            StringDecoder.decode(-7291770369311L),
            StringDecoder.decode(-7399144551711L),
            StringDecoder.decode(-7506518734111L),
            StringDecoder.decode(-7613892916511L),
            StringDecoder.decode(-7721267098911L),
            StringDecoder.decode(-7828641281311L)
    };

    // Nine entries, paired by index with warholNames, for category 3.
    Integer[] warholThumbs = new Integer[]{
            R.drawable.warholdots, R.drawable.cheguevara, R.drawable.bricks, R.drawable.inkpen, R.drawable.negativesmoke, R.drawable.colorscanvas, R.drawable.macsolarize, R.drawable.crayola, R.drawable.magneticsketchpad
    };
    String[] warholNames = new String[]{
            StringDecoder.decode(-7936015463711L),
            StringDecoder.decode(-8043389646111L),
            StringDecoder.decode(-8150763828511L),
            StringDecoder.decode(-8258138010911L),
            StringDecoder.decode(-8365512193311L),
            StringDecoder.decode(-8472886375711L),
            StringDecoder.decode(-8580260558111L),
            StringDecoder.decode(-8687634740511L),
            StringDecoder.decode(-8795008922911L)
    };
    // 23 entries, paired by index with sketchNames, for category 4.
    Integer[] sketchThumbs = new Integer[]{
            R.drawable.mastersketch,
            R.drawable.inkwash,
            R.drawable.coloredsketch,
            R.drawable.blackpen,
            R.drawable.doodlesketch,
            R.drawable.pencilscanvas, R.drawable.clasiketch, R.drawable.notebook, R.drawable.coalsketch,
            R.drawable.inkpen, R.drawable.wovensketch, R.drawable.coloredtexture, R.drawable.pencilsketch,
            R.drawable.blackpencils, R.drawable.lisa, R.drawable.colorscanvas, R.drawable.blackwhite,
            R.drawable.contrastbw, R.drawable.scribble, R.drawable.perfectbw, R.drawable.milk,
            R.drawable.vibration, R.drawable.duotone
    };
    String[] sketchNames = new String[]{
            StringDecoder.decode(-8902383105311L),
            StringDecoder.decode(-9009757287711L),
            StringDecoder.decode(-9117131470111L),
            StringDecoder.decode(-9224505652511L),
            StringDecoder.decode(-9331879834911L),
            StringDecoder.decode(-9439254017311L),
            StringDecoder.decode(-9546628199711L),
            StringDecoder.decode(-9654002382111L),
            StringDecoder.decode(-9761376564511L),
            StringDecoder.decode(-9868750746911L),
            StringDecoder.decode(-9976124929311L),
            StringDecoder.decode(-10083499111711L),
            StringDecoder.decode(-10190873294111L),
            StringDecoder.decode(-10298247476511L),
            StringDecoder.decode(-10405621658911L),
            StringDecoder.decode(-10512995841311L),
            StringDecoder.decode(-10620370023711L),
            StringDecoder.decode(-10727744206111L),
            StringDecoder.decode(-10835118388511L),
            StringDecoder.decode(-10942492570911L),
            StringDecoder.decode(-11049866753311L),
            StringDecoder.decode(-11157240935711L),
            StringDecoder.decode(-11264615118111L)
    };

    // 13 entries, paired by index with skyNames, for category 5.
    Integer[] skyThumbs = new Integer[]{
            R.drawable.magicstars,
            R.drawable.dreamysky, R.drawable.deepblue, R.drawable.shinestripes, R.drawable.cottoncandy, R.drawable.sparklingsnow, R.drawable.stars,
            R.drawable.trafficlights, R.drawable.shootingstars, R.drawable.redlights, R.drawable.coloredsquares, R.drawable.glowingcircles,
            R.drawable.napkine
    };
    String[] skyNames = new String[]{
            StringDecoder.decode(-11371989300511L),
            StringDecoder.decode(-11479363482911L),
            StringDecoder.decode(-11586737665311L),
            StringDecoder.decode(-11694111847711L),
            StringDecoder.decode(-11801486030111L),
            StringDecoder.decode(-11908860212511L),
            StringDecoder.decode(-12016234394911L),
            StringDecoder.decode(-12123608577311L),
            StringDecoder.decode(-12230982759711L),
            StringDecoder.decode(-12338356942111L),
            StringDecoder.decode(-12445731124511L),
            StringDecoder.decode(-12553105306911L),
            StringDecoder.decode(-12660479489311L)
    };

    // 16 entries, paired by index with cartoonNames, for category 6.
    Integer[] cartoonThumbs = new Integer[]{
            R.drawable.cartoon,
            R.drawable.beautyboost, R.drawable.glossycartoon, R.drawable.comicsboom, R.drawable.videogame, R.drawable.posterize, R.drawable.presscomics, R.drawable.toonic,
            R.drawable.comicbook, R.drawable.gentlepainting, R.drawable.magazinecomics, R.drawable.cutout, R.drawable.brushstrokes, R.drawable.sharppaint, R.drawable.paintwash,
            R.drawable.autoenhance
    };
    String[] cartoonNames = new String[]{
            StringDecoder.decode(-12767853671711L),
            StringDecoder.decode(-12875227854111L),
            StringDecoder.decode(-12982602036511L),
            StringDecoder.decode(-13089976218911L),
            StringDecoder.decode(-13197350401311L),
            StringDecoder.decode(-13304724583711L),
            StringDecoder.decode(-13412098766111L),
            StringDecoder.decode(-13519472948511L),
            StringDecoder.decode(-13626847130911L),
            StringDecoder.decode(-13734221313311L),
            StringDecoder.decode(-13841595495711L),
            StringDecoder.decode(-13948969678111L),
            StringDecoder.decode(-14056343860511L),
            StringDecoder.decode(-14163718042911L),
            StringDecoder.decode(-14271092225311L),
            StringDecoder.decode(-14378466407711L)
    };

    // 22 entries, paired by index with waterNames, for category 7.
    Integer[] waterThumbs = new Integer[]{
            R.drawable.waterway,
            R.drawable.flood, R.drawable.rinse, R.drawable.tub, R.drawable.rainwater, R.drawable.aqua, R.drawable.juice, R.drawable.sip, R.drawable.bathe,
            R.drawable.moist, R.drawable.drizzle, R.drawable.drops, R.drawable.soppy, R.drawable.soda, R.drawable.spray, R.drawable.soak, R.drawable.wet, R.drawable.lake,
            R.drawable.waves, R.drawable.ocean, R.drawable.draft, R.drawable.blueprint
    };
    String[] waterNames = new String[]{
            StringDecoder.decode(-14485840590111L),
            StringDecoder.decode(-14593214772511L),
            StringDecoder.decode(-14700588954911L),
            StringDecoder.decode(-14807963137311L),
            StringDecoder.decode(-14915337319711L),
            StringDecoder.decode(-15022711502111L),
            StringDecoder.decode(-15130085684511L),
            StringDecoder.decode(-15237459866911L),
            StringDecoder.decode(-15344834049311L),
            StringDecoder.decode(-15452208231711L),
            StringDecoder.decode(-15559582414111L),
            StringDecoder.decode(-15666956596511L),
            StringDecoder.decode(-15774330778911L),
            StringDecoder.decode(-15881704961311L),
            StringDecoder.decode(-15989079143711L),
            StringDecoder.decode(-16096453326111L),
            StringDecoder.decode(-16203827508511L),
            StringDecoder.decode(-16311201690911L),
            StringDecoder.decode(-16418575873311L),
            StringDecoder.decode(-16525950055711L),
            StringDecoder.decode(-16633324238111L),
            StringDecoder.decode(-16740698420511L)
    };

    // The banner container and view are set up in onCreate. interstitialAd holds the loaded
    // full-screen ad, or null when none is ready.
    private FrameLayout adContainer;
    private AdView adView;
    private InterstitialAd interstitialAd;

    // Written by downloadEffect and read later by saveCacheFile when the download completes. The
    // cached file is therefore named after the most recent request, not after whichever request
    // started the download.
    String effectFileName;

    // Runs a two-request chain whose callbacks nest: upload the image, then ask for the effect by
    // job id, then download the result. The non-cancelable progress dialog stays up through the
    // whole chain. Every failure branch calls showErrorAndDismiss, and the success branch hands
    // off to DownloadImageTask, which dismisses the dialog itself.
    private void downloadEffect(final String name) {
        effectFileName = name;
        progressDialog = new ProgressDialog(this, R.style.YourAlertDialogTheme);
        progressDialog.setMessage(StringDecoder.decode(-17277569332511L));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The upload reads this file under the app's internal files directory, so it must already
        // be written when this method runs.
        File file = new File(getFilesDir() + StringDecoder.decode(-17350583776543L));
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode(-17410713318687L)), file);
        // Wraps the file as one part of a multipart form. The part takes its file name from the
        // File object.
        MultipartBody.Part image = MultipartBody.Part.createFormData(StringDecoder.decode(-17496612664607L), file.getName(), requestBody);
        // Retrofit delivers these callbacks on the Android main thread, so they may touch views
        // and dismiss the dialog directly.
        ApiClient.getClient().create(ApiService.class).uploadImage(image).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showErrorAndDismiss();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // body() is the response body; a null body is handled like a network failure.
                if (response.body() == null) {
                    showErrorAndDismiss();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws JSONException when the key is absent, and the catch below
                    // turns that into the error toast.
                    final String jobId = jsonObject.getString(StringDecoder.decode(-59045442847L));
                    // The second request needs the server's job id plus the effect name that was
                    // picked, which is also what ends up stored in effectFileName.
                    ApiClient.getClient().create(ApiService.class).applyEffect(jobId, name).enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            showErrorAndDismiss();
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                showErrorAndDismiss();
                                return;
                            }

                            try {
                                JSONObject jsonObject1 = new JSONObject(response.body());
                                String downloadUrl = jsonObject1.getString(StringDecoder.decode(-11800802591L));
                                // Decoding the image at the returned URL is network I/O, so it
                                // runs in an AsyncTask. Here the progress dialog is deliberately
                                // left open.
                                new DownloadImageTask(downloadUrl).execute();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                showErrorAndDismiss();
                            }
                        }
                    });
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    showErrorAndDismiss();
                }
            }
        });
    }

    // Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
    // density 2.75 gives 392.7, which the int cast truncates to 392 dp.
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // True if any reported network whose type name matches one of two fixed names, compared
    // without case, is connected. Other network types are ignored, and with no networks reported
    // the result is false.
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(StringDecoder.decode(-17148720313631L));
        boolean isMobile = false;
        boolean isWifi = false;
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        for (NetworkInfo info : infos) {
            if (info.getTypeName().equalsIgnoreCase(StringDecoder.decode(-17204554888479L)))
                if (info.isConnected()) isMobile = true;
            if (info.getTypeName().equalsIgnoreCase(StringDecoder.decode(-17226029724959L)))
                if (info.isConnected()) isWifi = true;
        }
        return isMobile || isWifi;
    }

    // Has the DialogInterface.OnClickListener signature so it can be passed as a method reference
    // to the exit dialog.
    private void closeActivity(DialogInterface dialog, int which) {
        finish();
    }

    // Routes the toolbar back button through onBackPressed, so it shows the same exit confirmation
    // as the system back key.
    private void onBackClick(View v) {
        onBackPressed();
    }

    // When both indices are set, saving runs in SaveImageTask off the main thread.
    private void onDoneClick(View v) {
        // -1 means no sub-effect has been picked in the current category, or none is applied.
        if (selectedPosition == -1 || appliedCategory == -1) {
            Toast.makeText(CreateArtActivity.this, StringDecoder.decode(-18394260829471L), Toast.LENGTH_SHORT).show();
        } else {
            new SaveImageTask().execute();
        }
    }

    // Clears the shown effect and returns every index to its starting value, then rebuilds
    // appliedState from the -1 values so that no thumbnail in either list matches when rebound.
    // The layout returns to the category list with the sub list hidden.
    private void resetEffect(DialogInterface dialog, int which) {
        effectImage.setImageBitmap(null);
        seekLayout.setVisibility(View.GONE);
        selectedCategory = 0;
        selectedPosition = -1;
        appliedCategory = -1;
        appliedPosition = -1;
        // Must be rebuilt after the fields change, because both adapters read only this string for
        // highlighting.
        appliedState = appliedCategory + StringDecoder.decode(-18385670894879L) + appliedPosition;
        effectAdapter.notifyDataSetChanged();
        subAdapter.notifyDataSetChanged();
        subListLayout.setVisibility(View.GONE);
        mainList.setVisibility(View.VISIBLE);
    }

    private void onResetClick(View v) {
        // Splits appliedState and compares its category part with a fixed value. On a match only a
        // toast appears; otherwise the user must confirm before resetEffect runs.
        String[] appliedParts = appliedState.split(StringDecoder.decode(-18037778543903L));
        if (appliedParts[0].equals(StringDecoder.decode(-18046368478495L))) {
            Toast.makeText(CreateArtActivity.this, StringDecoder.decode(-18059253380383L), Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(StringDecoder.decode(-18183807431967L))
                    .setPositiveButton(StringDecoder.decode(-18355606123807L), this::resetEffect)
                    .setNegativeButton(StringDecoder.decode(-18372785992991L), null).show();
        }
    }

    // Only hides the sub list. The selected and applied state are kept, so Done can still save the
    // last effect picked in that category.
    private void onCancelLayoutClick(View v) {
        subListLayout.setVisibility(View.GONE);
        mainList.setVisibility(View.VISIBLE);
    }

    // The size is set before loadAd, because AdMob needs a banner's size before it loads.
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // Dismisses the shared progressDialog field, so it expects downloadEffect to have created that
    // dialog first. The toast text depends on whether a network is connected at the moment of
    // failure.
    private void showErrorAndDismiss() {
        progressDialog.dismiss();
        Toast.makeText(
                this,
                StringDecoder.decode(isNetworkConnected() ? -17518087501087L : -17621166716191L),
                Toast.LENGTH_LONG
        ).show();
    }

    // Draws effectLayout into its drawing cache and builds a bitmap from it before
    // destroyDrawingCache releases the cache. Because views are drawn here, callers must run on
    // the main thread.
    public Bitmap getEffectBitmap() {
        effectLayout.postInvalidate();
        effectLayout.setDrawingCacheEnabled(true);
        effectLayout.buildDrawingCache();
        Bitmap effBitmap = Bitmap.createBitmap(effectLayout.getDrawingCache());
        effectLayout.destroyDrawingCache();
        return effBitmap;
    }

    // Saves the snapshot taken in onPreExecute as two JPEGs sharing one timestamp. The full-size
    // crop goes to the app's internal files directory. A copy scaled to one third goes to a folder
    // named after the app inside the first external media directory, and that copy's path is
    // passed on to PreviewActivity.
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * This dialog is the task's own and shadows the activity's progressDialog field.
         */
        ProgressDialog progressDialog;
        File folder, saveFile, cacheFile;
        boolean isSuccess;
        // Drawn on the main thread in onPreExecute; views are not drawn from the background.
        Bitmap effectSnapshot;

        @Override
        protected Void doInBackground(Void... voids) {
            // getExternalMediaDirs needs no storage permission. Index 0 is the primary volume's
            // app media directory.
            String root = getExternalMediaDirs()[0].getAbsolutePath();
            folder = new File(root + StringDecoder.decode(-282383742239L) + getResources().getString(R.string.app_name));
            folder.mkdirs();
            try {
                // One timestamp is shared by both file names so the two saved copies can be
                // matched.
                String time = String.valueOf(System.currentTimeMillis());
                saveFile = new File(folder.getAbsolutePath(), StringDecoder.decode(-290973676831L) + time + StringDecoder.decode(-329628382495L));
                cacheFile = new File(CreateArtActivity.this.getFilesDir(), StringDecoder.decode(-351103218975L) + time + StringDecoder.decode(-402642826527L));

                FileOutputStream saveFos = new FileOutputStream(cacheFile);
                // Cropping happens once, and both outputs come from the same cropped bitmap.
                Bitmap cropped = cropToContent(effectSnapshot);
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, saveFos);
                saveFos.flush();
                saveFos.close();
                // Asks the media scanner to index the new file. The scan runs asynchronously and
                // the null callback ignores its result.
                MediaScannerConnection.scanFile(
                        CreateArtActivity.this,
                        new String[]{cacheFile.getAbsolutePath()},
                        null,
                        null
                );
                FileOutputStream shareFos = new FileOutputStream(saveFile);
                // Integer division. For example, a 900x1200 crop gives a 300x400 copy. A crop
                // under 3 px on a side gives 0, which makes createScaledBitmap throw, and the
                // catch below reports that as a failed save.
                Bitmap resized = Bitmap.createScaledBitmap(
                        cropped,
                        cropped.getWidth() / 3,
                        cropped.getHeight() / 3,
                        false
                );
                resized.compress(Bitmap.CompressFormat.JPEG, 100, shareFos);
                shareFos.flush();
                shareFos.close();
                // isSuccess is set only after both files are written and closed. Any exception
                // anywhere in the try block leaves it false.
                isSuccess = true;
                MediaScannerConnection.scanFile(
                        CreateArtActivity.this,
                        new String[]{saveFile.getAbsolutePath()},
                        null,
                        null
                );
            } catch (Exception e) {
                isSuccess = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the task's own dialog, not the activity field.
            progressDialog.dismiss();
            if (isSuccess) {
                final ProgressDialog openingDialog = new ProgressDialog(CreateArtActivity.this, R.style.YourAlertDialogTheme);
                openingDialog.setMessage(StringDecoder.decode(-424117663007L));
                openingDialog.setCancelable(false);
                openingDialog.show();
                // The second dialog stays up for 1000 ms before the toast, the navigation to
                // PreviewActivity and the interstitial. Finishing afterwards takes this editor off
                // the back stack.
                new Handler().postDelayed(() -> {
                    openingDialog.dismiss();
                    Toast.makeText(
                            getApplicationContext(),
                            StringDecoder.decode(-548671714591L),
                            Toast.LENGTH_SHORT
                    ).show();
                    Intent intent = new Intent(CreateArtActivity.this, PreviewActivity.class);
                    // Passes the path of the one-third copy, not the full-size file in internal
                    // storage.
                    intent.putExtra(StringDecoder.decode(-591621387551L), saveFile.getAbsolutePath());
                    startActivity(intent);
                    CreateArtActivity.this.showInterstitialAd();
                    finish();
                }, 1000);
            } else
                Toast.makeText(CreateArtActivity.this, StringDecoder.decode(-488542172447L), Toast.LENGTH_SHORT).show();
        }

        // Crops away the fully transparent border; keeps the whole bitmap on a side without content
        Bitmap cropToContent(Bitmap bmp) {
            // The end bounds lastX and lastY are exclusive, and they start at the full width and
            // height for the case where no content is found.
            int firstX = 0, firstY = 0, lastX = bmp.getWidth(), lastY = bmp.getHeight();
            // Reads the whole bitmap into one int array, row by row, so pixel (x, y) is at x + y *
            // width.
            int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

            // Finds the first column, from the left, that holds a pixel not exactly equal to
            // Color.TRANSPARENT (0). A pixel with zero alpha but non-zero color bits still counts
            // as content.
            leftSide:
            for (int x = 0; x < bmp.getWidth(); x++) {
                for (int y = 0; y < bmp.getHeight(); y++) {
                    if (pixels[x + y * bmp.getWidth()] != Color.TRANSPARENT) {
                        firstX = x;
                        break leftSide;
                    }
                }
            }

            // Scans rows from the top, starting each row at firstX, since columns left of it were
            // already found to be empty.
            topSide:
            for (int y = 0; y < bmp.getHeight(); y++) {
                for (int x = firstX; x < bmp.getWidth(); x++) {
                    if (pixels[x + y * bmp.getWidth()] != Color.TRANSPARENT) {
                        firstY = y;
                        break topSide;
                    }
                }
            }

            // Scans from the right, stopping at firstX and firstY. lastX is one past the rightmost
            // content column, which is what the width calculation needs.
            rightSide:
            for (int x = bmp.getWidth() - 1; x >= firstX; x--) {
                for (int y = bmp.getHeight() - 1; y >= firstY; y--) {
                    if (pixels[x + y * bmp.getWidth()] != Color.TRANSPARENT) {
                        lastX = x + 1;
                        break rightSide;
                    }
                }
            }

            // Example: in a 10x10 bitmap whose content fills columns 2 to 5 and rows 3 to 7, the
            // four scans give firstX 2, firstY 3, lastX 6 and lastY 8, so the crop is 4x5 at (2,
            // 3).
            bottomSide:
            for (int y = bmp.getHeight() - 1; y >= firstY; y--) {
                for (int x = bmp.getWidth() - 1; x >= firstX; x--) {
                    if (pixels[x + y * bmp.getWidth()] != Color.TRANSPARENT) {
                        lastY = y + 1;
                        break bottomSide;
                    }
                }
            }
            // The result is a sub-bitmap of the source, sized by the exclusive bounds.
            return Bitmap.createBitmap(bmp, firstX, firstY, lastX - firstX, lastY - firstY);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CreateArtActivity.this, R.style.YourAlertDialogTheme);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(StringDecoder.decode(-205074330911L));
            progressDialog.show();
            // The snapshot is taken after the dialog is shown and before doInBackground starts, so
            // the capture finishes before any background work.
            effectSnapshot = getEffectBitmap();
        }
    }

    // Binds the category thumbnails. Tapping one replaces the sub list's adapter with a new
    // SubEffectAdapter for that category.
    public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {
        private final Integer[] thumbs;

        public EffectAdapter(Integer[] thumbs) {
            this.thumbs = thumbs;
        }

        /**
         * Each call builds a fresh SubEffectAdapter, and the cases match the category numbers that
         * selectSubEffect uses to pick a names array. Resetting selectedPosition makes Done refuse
         * until a sub-effect in this category is tapped.
         */
        private void selectCategory(int pos, View v) {
            selectedPosition = -1;
            selectedCategory = pos;
            switch (pos) {
                case 0:
                    subAdapter = new SubEffectAdapter(tintThumbs);
                    break;
                case 1:
                    subAdapter = new SubEffectAdapter(retroThumbs);
                    break;
                case 2:
                    subAdapter = new SubEffectAdapter(comicThumbs);
                    break;
                case 3:
                    subAdapter = new SubEffectAdapter(warholThumbs);
                    break;
                case 4:
                    subAdapter = new SubEffectAdapter(sketchThumbs);
                    break;
                case 5:
                    subAdapter = new SubEffectAdapter(skyThumbs);
                    break;
                case 6:
                    subAdapter = new SubEffectAdapter(cartoonThumbs);
                    break;
                case 7:
                    subAdapter = new SubEffectAdapter(waterThumbs);
                    break;
            }
            subListLayout.setVisibility(View.VISIBLE);
            mainList.setVisibility(View.GONE);
            subList.setAdapter(subAdapter);
        }

        @Override
        public int getItemCount() {
            return thumbs.length;
        }

        @Override
        public void onBindViewHolder(EffectHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.thumb.setImageResource(thumbs[position]);
            holder.nameText.setText(mainLabels[position]);

            // A category is highlighted when it matches the applied category, not the one that is
            // merely open. After a reset the category part is -1, so nothing matches.
            String[] appliedParts = appliedState.split(StringDecoder.decode(-196484396319L));

            if (Integer.parseInt(appliedParts[0]) == position) {
                holder.thumb.setBackgroundResource(R.mipmap.ellipse_presed);
                holder.thumb.setPadding(10, 10, 10, 10);
            } else {
                holder.thumb.setBackgroundResource(R.mipmap.ellipse_unpresed);
                holder.thumb.setPadding(0, 0, 0, 0);
            }

            // The position captured here is valid because notifyDataSetChanged rebinds every item,
            // which replaces the listeners.
            holder.thumb.setOnClickListener(v -> selectCategory(position, v));
        }

        @Override
        public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
            return new EffectHolder(view);
        }

        public class EffectHolder extends RecyclerView.ViewHolder {
            ImageView thumb;
            TextView nameText;

            public EffectHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.effectname);
                thumb = itemView.findViewById(R.id.mainthumb);
            }
        }
    }

    // Binds the sub-effect thumbnails of one category. Its thumbs array is fixed by
    // selectCategory, while names are looked up through the activity's selectedCategory field.
    public class SubEffectAdapter extends RecyclerView.Adapter<SubEffectAdapter.SubEffectHolder> {
        private final Integer[] thumbs;

        public SubEffectAdapter(Integer[] thumbs) {
            this.thumbs = thumbs;
        }

        /**
         * Requires a connection even when the result is already cached. The tapped position picks
         * the effect name from the open category's names array, and that name keys both the cache
         * file and the server request.
         */
        private void selectSubEffect(int pos, View v) {
            if (isNetworkConnected()) {
                selectedPosition = pos;
                String fileName = null;
                if (selectedCategory == 0)
                    fileName = tintNames[pos];
                else if (selectedCategory == 1)
                    fileName = retroNames[pos];
                else if (selectedCategory == 2)
                    fileName = comicNames[pos];
                else if (selectedCategory == 3)
                    fileName = warholNames[pos];
                else if (selectedCategory == 4)
                    fileName = sketchNames[pos];
                else if (selectedCategory == 5)
                    fileName = skyNames[pos];
                else if (selectedCategory == 6)
                    fileName = cartoonNames[pos];
                else if (selectedCategory == 7)
                    fileName = waterNames[pos];

                // appliedPosition changes before the result is known. appliedCategory and
                // appliedState change only once an image is displayed, on the cached path or in
                // DownloadImageTask.
                appliedPosition = pos;
                // Looks for a previously saved result in a folder under the cache directory, named
                // after the effect.
                File file = new File(getCacheDir() + File.separator + StringDecoder.decode(-651750929695L) + fileName + StringDecoder.decode(-686110668063L));
                // A cached result is applied at once, with no network round trip. This path
                // refreshes only the sub list and shows the opacity controls.
                if (file.exists()) {
                    effectBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    effectImage.setImageBitmap(effectBitmap);
                    seekLayout.setVisibility(View.VISIBLE);
                    appliedCategory = selectedCategory;
                    appliedState = appliedCategory + StringDecoder.decode(-707585504543L) + appliedPosition;
                    // Only this adapter is refreshed here, unlike DownloadImageTask, which
                    // refreshes both lists.
                    notifyDataSetChanged();
                } else
                    downloadEffect(fileName);
            } else
                Toast.makeText(CreateArtActivity.this, StringDecoder.decode(-716175439135L), Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getItemCount() {
            return thumbs.length;
        }

        @Override
        public void onBindViewHolder(SubEffectHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.thumb.setImageResource(thumbs[position]);
            // An item is highlighted only while the open category equals the applied category and
            // its position equals the applied position. For example, with category 2 and position
            // 5 applied, item 5 is highlighted only while the category 2 list is shown.
            if (selectedCategory == Integer.parseInt(appliedState.split(StringDecoder.decode(-634571060511L))[0]) && Integer.parseInt(appliedState.split(StringDecoder.decode(-643160995103L))[1]) == position) {
                holder.thumb.setBackgroundResource(R.mipmap.ellipse_presed);
                holder.thumb.setPadding(10, 10, 10, 10);
            } else {
                holder.thumb.setBackgroundResource(R.mipmap.ellipse_unpresed);
                holder.thumb.setPadding(0, 0, 0, 0);
            }

            // Rebinding replaces this listener, so the captured position stays current after
            // notifyDataSetChanged.
            holder.thumb.setOnClickListener(v -> selectSubEffect(position, v));
        }

        @Override
        public SubEffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_effect_item, parent, false);
            return new SubEffectHolder(view);
        }

        public class SubEffectHolder extends RecyclerView.ViewHolder {
            ImageView thumb;

            public SubEffectHolder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.mainthumb);
            }
        }
    }

    // Downloads the effect result from the URL returned by the effect request, then shows it,
    // caches it and records it as applied, all on the main thread in onPostExecute.
    @SuppressLint("StaticFieldLeak")
    public class DownloadImageTask extends AsyncTask<Object, Object, Object> {
        private Bitmap downloaded = null;
        private final String url;

        private DownloadImageTask(final String url) {
            this.url = url;
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // Any exception, from the URL, the connection or decoding, leaves downloaded null, and
            // onPostExecute reports that with a toast.
            try (InputStream in = new URL(url).openConnection().getInputStream()) {
                downloaded = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // This dismisses the dialog opened by downloadEffect, which the network callbacks left
            // showing on success.
            progressDialog.dismiss();
            if (downloaded != null) {
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                // Draws the download onto a new ARGB_8888 bitmap of the same size, clipped to its
                // full bounds. The identity-scaled createBitmap then yields a bitmap of the same
                // dimensions.
                Bitmap redrawnBitmap = Bitmap.createBitmap(downloaded.getWidth(), downloaded.getHeight(), Bitmap.Config.ARGB_8888);
                RectF rectF = new RectF(0, 0, downloaded.getWidth(), downloaded.getHeight());
                Canvas canvas = new Canvas(redrawnBitmap);
                final Path path = new Path();
                path.addRect(rectF, Path.Direction.CW);
                canvas.clipPath(path);
                final Rect rect1 = new Rect(0, 0, downloaded.getWidth(), downloaded.getHeight());
                final Rect rect2 = new Rect(0, 0, downloaded.getWidth(), downloaded.getHeight());
                canvas.drawBitmap(downloaded, rect1, rect2, paint);
                Matrix m = new Matrix();
                m.postScale(1f, 1f);
                redrawnBitmap = Bitmap.createBitmap(redrawnBitmap, 0, 0, downloaded.getWidth(), downloaded.getHeight(), m, true);
                downloaded = redrawnBitmap;

                effectBitmap = redrawnBitmap;
                try {
                    // A failed cache write is only logged. The effect is still shown, but the next
                    // tap on it will download it again.
                    saveCacheFile(redrawnBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Marks the selection as applied only after a successful download, then refreshes
                // both lists so their highlights follow the new appliedState.
                appliedCategory = selectedCategory;
                appliedState = appliedCategory + StringDecoder.decode(-71930344735L) + appliedPosition;
                effectAdapter.notifyDataSetChanged();
                subAdapter.notifyDataSetChanged();
                effectImage.setImageBitmap(redrawnBitmap);
                // The opacity controls are made visible here and on the cached path.
                seekLayout.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(CreateArtActivity.this, StringDecoder.decode(-80520279327L), Toast.LENGTH_SHORT).show();
        }
    }

    // Encodes the bitmap as PNG in memory first, so the alpha channel is kept, then writes the
    // bytes to the cache directory under effectFileName. The directory is created if needed.
    public void saveCacheFile(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        File effectCacheDirectory = new File(getCacheDir() + File.separator + StringDecoder.decode(-17728540898591L));
        effectCacheDirectory.mkdirs();

        File f = new File(getCacheDir() + File.separator + StringDecoder.decode(-17758605669663L) + effectFileName + StringDecoder.decode(-17792965408031L));
        // createNewFile returns false when the file already exists. FileOutputStream then
        // truncates and overwrites it either way.
        f.createNewFile();

        FileOutputStream fo = new FileOutputStream(f);
        fo.write(bytes.toByteArray());
        fo.close();
    }

    void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. The callback only stores or clears the
        // field, and showing happens later in showInterstitialAd.
        InterstitialAd.load(this, getString(R.string.ac_full), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // onAdLoaded receives the loaded ad and onAdFailedToLoad the failure. Only onCreate calls this, so
                        // once the ad is used or fails, this activity gets no new one.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    // Does nothing when no ad has loaded, so saving and navigation proceed without an ad.
    void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // interstitialAd is cleared in onAdShowedFullScreenContent(), so one ad instance is shown at most once.
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, since super is never called. The activity closes
        // only through the dialog's positive button, and the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(StringDecoder.decode(-17814440244511L))
                .setPositiveButton(StringDecoder.decode(-18007713772831L), this::closeActivity)
                .setNegativeButton(StringDecoder.decode(-18024893642015L), null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, and hides its content
        // in the recent apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_create_art);

        loadInterstitialAd();
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ac_banner));
        adContainer.addView(adView);
        loadBannerAd();

        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this::onBackClick);

        doneIv = findViewById(R.id.done_iv);
        doneIv.setOnClickListener(this::onDoneClick);

        resetIv = findViewById(R.id.reset_iv);
        resetIv.setOnClickListener(this::onResetClick);

        cancelLayout = findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this::onCancelLayoutClick);

        subListLayout = findViewById(R.id.sub_list_layout);

        // Uses the bitmap MainActivity left in its static field. The effect is shown in a separate
        // image view above it.
        originalBitmap = MainActivity.croppedBitmap;

        originalImage = findViewById(R.id.original_image);
        originalImage.setImageBitmap(originalBitmap);

        effectImage = findViewById(R.id.effect_image);
        effectLayout = findViewById(R.id.effect_layout);
        seekLayout = findViewById(R.id.seeklayout);
        opacityText = findViewById(R.id.opacity_txt);
        opacitySeek = findViewById(R.id.opacity_seek);

        // The range is 0 to 100, and progress maps straight to alpha. For example, 40 gives
        // setAlpha(0.4f), and the starting value 100 leaves the effect fully opaque.
        opacitySeek.setMax(100);
        opacitySeek.setProgress(100);
        opacityText.setText(StringDecoder.decode(-17256094496031L));
        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                opacityText.setText(progress + StringDecoder.decode(-3210867999L));
                effectImage.setAlpha(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Both lists scroll horizontally. subList gets its adapter only when selectCategory runs,
        // so it stays empty until a category is tapped.
        mainList = findViewById(R.id.main_list);
        mainList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        effectAdapter = new EffectAdapter(mainThumbs);
        mainList.setAdapter(effectAdapter);
        subList = findViewById(R.id.sub_list);
        subList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }
}
