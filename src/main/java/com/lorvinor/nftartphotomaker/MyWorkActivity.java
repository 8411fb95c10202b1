/*
 * Lists, as a grid with newest first, the files in a folder named after the app_name string under
 * the first external media directory whose paths match a media filter, with a bottom banner ad.
 * The list is rebuilt and a new GalleryAdapter is installed on every onResume. Each cell's
 * selection icon adds or removes its position in selectedPositions. The adapter reads that list on
 * every bind to set the cell icons, the delete button and the select-all icon, so each change is
 * followed by notifyDataSetChanged. Deleting removes the chosen files and restarts the activity;
 * tapping a cell opens PreviewActivity with its entry.
 */
package com.lorvinor.nftartphotomaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import app.text.StringDecoder;

public class MyWorkActivity extends AppCompatActivity {

    ImageView backButton;
    GridView galleryGrid;
    ArrayList<String> imagePaths;
    GalleryAdapter galleryAdapter;
    ImageView selectAllButton;
    ImageView deleteButton;
    TextView infoText;

    String[] mediaFilters = new String[]{StringDecoder.decode(-26215396275487L), StringDecoder.decode(-26232576144671L)};

    /**
     * These are positions in imagePaths, not file names, so they are valid only for the list they
     * were taken from; each position appears at most once.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Set only by the select-all button; selecting cells one by one leaves it false.
     */
    boolean selectionMode = false;


    private FrameLayout adViewContainer;

    private AdView adView;

    public class GalleryAdapter extends BaseAdapter {

        public ArrayList<String> paths;
        private final LayoutInflater inflater;
        LinearLayout.LayoutParams itemLayoutParams;
        int screenHeight;
        int screenWidth;

        class GalleryViewHolder {
            ImageView hdBadge;
            ImageView thumbnail;

            GalleryViewHolder(View view) {
                this.hdBadge = view.findViewById(R.id.hdimg);
                ImageView imageView = view.findViewById(R.id.grid_img);
                this.thumbnail = imageView;
                // Each thumbnail gets half the screen width and the screen height divided by 3.5:
                // on a 1080 x 2400 screen that is 540 x 685 px.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(GalleryAdapter.this.screenWidth / 2, (int) (GalleryAdapter.this.screenHeight / 3.5)));
            }
        }

        public GalleryAdapter(Context context, ArrayList<String> arrayList) {
            this.paths = arrayList;
            this.inflater = LayoutInflater.from(context);
            // Screen size in pixels is read once, when the adapter is built, and used for every
            // cell.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(StringDecoder.decode(-26168151635231L))).getDefaultDisplay().getMetrics(displayMetrics);
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            this.itemLayoutParams = new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight);
        }

        /**
         * contains boxes i to an Integer, but remove(index) takes a list position, which is why
         * the loop searches for the matching index. Because add is guarded by contains, at most
         * one entry is removed.
         */
        private void toggleSelection(int i, ImageView imageView, View view) {
            if (MyWorkActivity.this.selectedPositions.contains(i)) {
                imageView.setImageResource(R.drawable.ic_unselect);
                for (int index = 0; index < MyWorkActivity.this.selectedPositions.size(); index++) {
                    if (MyWorkActivity.this.selectedPositions.get(index).equals(i)) {
                        MyWorkActivity.this.selectedPositions.remove(index);
                    }
                }
            } else {
                imageView.setImageResource(R.drawable.ic_select);
                MyWorkActivity.this.selectedPositions.add(i);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.paths.size();
        }

        @Override
        public Object getItem(int i) {
            return this.paths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            GalleryViewHolder galleryViewHolder;

            // A recycled view keeps its holder in the tag; only a new view is inflated and sized.
            if (view == null) {
                itemView = inflater.inflate(R.layout.grid_itemview, null);
                galleryViewHolder = new GalleryViewHolder(itemView);
                itemView.setTag(galleryViewHolder);
            } else {
                itemView = view;
                galleryViewHolder = (GalleryViewHolder) view.getTag();
            }

            Glide.with(MyWorkActivity.this.getBaseContext()).load(this.paths.get(i)).into(galleryViewHolder.thumbnail);
            // The badge shows only when the path contains a fixed marker string.
            if (this.paths.get(i).contains(StringDecoder.decode(-26198216406303L))) {
                galleryViewHolder.hdBadge.setVisibility(View.VISIBLE);
            } else {
                galleryViewHolder.hdBadge.setVisibility(View.GONE);
            }

            ImageView imageView = itemView.findViewById(R.id.selectionimg);
            imageView.setImageResource(MyWorkActivity.this.selectedPositions.contains(i) ? R.drawable.ic_select : R.drawable.ic_unselect);

            // The activity's toolbar state is refreshed here. Delete appears when anything is
            // selected, and the select-all icon shows full selection only when every path is
            // selected.
            if (MyWorkActivity.this.selectedPositions.size() > 0) {
                MyWorkActivity.this.deleteButton.setVisibility(View.VISIBLE);
            } else {
                MyWorkActivity.this.deleteButton.setVisibility(View.GONE);
            }

            if (MyWorkActivity.this.selectedPositions.size() == MyWorkActivity.this.imagePaths.size()) {
                MyWorkActivity.this.selectAllButton.setImageResource(R.drawable.ic_selection);
            } else {
                MyWorkActivity.this.selectAllButton.setImageResource(R.drawable.ic_unselection);
            }

            // The listener captures this bind's position, so a recycled view acts on its new
            // position.
            imageView.setOnClickListener(view1 ->
                    toggleSelection(i, imageView, view1));

            return itemView;
        }
    }

    // Turns a stored entry back into a plain file path.
    public String stripPrefix(String str) {
        // Drops exactly the first 8 characters, so the prefix loadImages adds must be 8 characters
        // long.
        return str.substring(8);
    }

    private boolean matchesMediaFilter(String path) {
        for (String mediaFilter : mediaFilters) {
            if (path.contains(mediaFilter)) {
                return true;
            }
        }
        return false;
    }

    // Reverses the list in place by moving the last element forward.
    public ArrayList<String> reverseList(ArrayList<String> arrayList) {
        // Example: [a, b, c, d] becomes [d, a, b, c], then [d, c, a, b], then [d, c, b, a]. The
        // size stays fixed because each step removes one item and adds one, and lists of 0 or 1
        // items skip the loop.
        int i = 0;
        int size = arrayList.size() - 1;

        while (i < size) {
            arrayList.add(i, arrayList.remove(size));
            i++;
        }

        return arrayList;
    }

    @Override
    public void onBackPressed() {
        // With a selection active, Back only clears it and hides delete; a second Back closes the
        // screen.
        if (selectedPositions.size() > 0) {
            selectionMode = false;
            selectedPositions = new ArrayList<>();
            deleteButton.setVisibility(View.GONE);
            galleryAdapter.notifyDataSetChanged();
            return;
        }

        finish();
    }

    /**
     * Oldest first: a file modified at 1000 ms sorts before one at 2000 ms, and reverseList later
     * puts the newest first.
     */
    private static int compareByLastModified(File file, File file2) {
        return Long.compare(file.lastModified(), file2.lastModified());
    }

    private void loadImages(String path) {
        if (!imagePaths.isEmpty()) {
            imagePaths.clear();
        }

        try {
            ArrayList<File> files = new ArrayList<>();

            try {
                // A missing or unreadable folder makes listFiles return null. requireNonNull turns
                // that into an exception caught below, leaving files empty so the empty-state text
                // is shown.
                for (File file : Objects.requireNonNull(new File(path).listFiles())) {
                    if (matchesMediaFilter(file.getPath())) {
                        files.add(file);
                    }
                }

                Collections.sort(files, MyWorkActivity::compareByLastModified);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    // Each entry is the file path with a fixed prefix in front; stripPrefix and
                    // onItemClicked depend on that form.
                    imagePaths.add(StringDecoder.decode(-26249756013855L) + files.get(i).getPath());
                }
            }

            // reverseList returns the same list object, so this assignment does not replace
            // imagePaths.
            imagePaths = reverseList(imagePaths);
            if (imagePaths.size() > 0) {
                infoText.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onItemClicked(AdapterView adapterView, View view, int i, long id) {
        Intent intent = new Intent();

        // The entry is rewritten by replacing one fixed substring with another and passed to
        // PreviewActivity as an extra; this activity then closes.
        String entry = imagePaths.get(i);
        String fileUrl = entry.replace(StringDecoder.decode(-26919770912031L), StringDecoder.decode(-26954130650399L));

        intent.putExtra(StringDecoder.decode(-26876821239071L), fileUrl);
        intent.setClass(this, PreviewActivity.class);

        startActivity(intent);
        finish();
    }

    private void onSelectAllClicked(View view) {
        // Toggles between all positions selected and none, whatever was picked by hand before.
        if (selectionMode) {
            selectionMode = false;
            selectedPositions = new ArrayList<>();
            selectAllButton.setImageResource(R.drawable.ic_unselection);
        } else {
            selectionMode = true;
            selectedPositions = new ArrayList<>();

            for (int i = 0; i < imagePaths.size(); i++) {
                selectedPositions.add(i);
            }

            selectAllButton.setImageResource(R.drawable.ic_selection);
        }

        galleryAdapter.notifyDataSetChanged();
    }

    private void deleteSelectedFiles(DialogInterface dialogInterface, int i) {
        for (int index = 0; index < selectedPositions.size(); index++) {
            // Positions index the current imagePaths, so the list must not be reloaded between
            // selecting and confirming.
            File file = new File(stripPrefix(imagePaths.get(selectedPositions.get(index))));

            if (file.exists() && file.delete()) {
                // The broadcast naming the deleted file's URI is sent only when the delete
                // succeeded.
                sendBroadcast(new Intent(StringDecoder.decode(-26644893005087L), Uri.fromFile(file)));
            }
        }

        Toast.makeText(this, StringDecoder.decode(-26842461500703L), Toast.LENGTH_SHORT).show();

        // Restarting with the same intent and zero-duration transitions reloads the list through
        // the new instance's onResume, with no visible animation.
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    private static void onCancelDelete(DialogInterface dialogInterface, int i) {

    }

    private void showDeleteDialog(View view) {
        // The message is chosen by count: exactly one selected file gets one text, and any other
        // count gets the other.
        String message = StringDecoder.decode(selectedPositions.size() == 1 ? -26292705686815L : -26434439607583L);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message).setPositiveButton(StringDecoder.decode(-26614828234015L), this::deleteSelectedFiles)
                .setNegativeButton(StringDecoder.decode(-26632008103199L), MyWorkActivity::onCancelDelete);

        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_work);

        adViewContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ac_banner));

        adViewContainer.addView(adView);

        loadBannerAd();

        galleryGrid = findViewById(R.id.gallery);
        infoText = findViewById(R.id.info_txt);
        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(this::onBackClicked);

        galleryGrid.setOnItemClickListener(this::onItemClicked);

        selectAllButton = findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(this::onSelectAllClicked);

        deleteButton = findViewById(R.id.delete_img);
        deleteButton.setOnClickListener(this::showDeleteDialog);

        // Created last, but before onResume fills it through loadImages.
        imagePaths = new ArrayList<>();
    }

    private AdSize createAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Pixel width divided by density, truncated to whole dp: 1440 px at density 3.5 gives 411
        // dp.
        int deviceWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, deviceWidth);
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = createAdSize();

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt below, so positions selected before leaving would point at other files.
        selectedPositions = new ArrayList<>();
        selectionMode = false;

        // The folder path is the first external media directory, a fixed string, and the app_name
        // resource.
        String path = getExternalMediaDirs()[0].getAbsolutePath() + StringDecoder.decode(-26284115752223L) + getResources().getString(R.string.app_name);

        loadImages(path);

        galleryAdapter = new GalleryAdapter(this, imagePaths);
        galleryGrid.setAdapter(galleryAdapter);
    }
}
