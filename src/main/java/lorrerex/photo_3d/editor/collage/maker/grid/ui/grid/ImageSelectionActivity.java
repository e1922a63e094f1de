/*
 * Lets the user pick up to a set number of device images from MediaStore albums and hands their
 * file paths to GridActivity. onCreate starts a background task that groups images into albums
 * shown in a list. Tapping an album loads its images into a grid, and tapping a grid cell appends
 * that image's path to selectedPaths, which a horizontal strip shows and lets the user trim.
 * selectedCount, selectedPaths and the counter text change together: the counter also acts as the
 * confirm button, and its text decides whether more picks are allowed. When ads are enabled, a
 * banner is loaded after layout, and its view follows the activity's pause, resume and destroy.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import utils.AdConfigManager;
import utils.AppConstants;

import dmax.dialog.SpotsDialog;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Album;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class ImageSelectionActivity extends AppCompatActivity {
    Activity activity = this;

    /**
     * maxCount is the pick limit read from the intent. selectedCount rises on each grid pick and
     * falls on each delete in the selected strip, so it stays equal to selectedPaths.size().
     */
    int maxCount;
    int selectedCount = 0;

    TextView toolbarTitle, countText;

    /**
     * loadAlbums sets this on the background thread, and onPostExecute reads a null value as a
     * failed media query.
     */
    Cursor cursor;
    GridView imageGrid;
    ListView albumList;
    ImageAdapter imageAdapter;
    AlbumAdapter albumAdapter;
    SelectedImageAdapter selectedAdapter;
    RecyclerView selectedRecycler;
    LinearLayoutManager layoutManager;

    /**
     * Holds the open album's images. loadImages refills this same list object in place, and grid
     * clicks index into it by position.
     */
    ArrayList images = new ArrayList();
    ArrayList albums = new ArrayList();
    /**
     * The same list object is handed to SelectedImageAdapter, so deletes in the strip change what
     * the counter click sends to GridActivity.
     */
    ArrayList selectedPaths = new ArrayList();

    private LinearLayout adPlaceholder;
    private FrameLayout adContainer;
    private AdView adView;

    SpotsDialog progressDialog;

    /**
     * Both loaders read columns by index into this array: 0 is the bucket id, 1 is the bucket name
     * and 2 is the file path.
     */
    private final String[] projection = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };

    /**
     * The intent must carry EXTRA_MAX_COUNT as a decimal string in its extras, or Integer.parseInt
     * throws before any view is set up.
     */
    private void initViews() {
        this.maxCount = Integer.parseInt(getIntent()
                .getExtras()
                .getString(AppConstants.EXTRA_MAX_COUNT));
        this.countText = findViewById(R.id.txtTotalImg);
        this.imageGrid = findViewById(R.id.gridView);
        this.albumList = findViewById(R.id.listView);
        this.selectedRecycler = findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.selectedRecycler.setLayoutManager(layoutManager);
        // Starts the counter at "0/max", the exact text the counter click treats as "nothing
        // picked".
        this.countText.setText(selectedCount + "/" + this.maxCount);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.ImageSelectionActivity_Title));
    }

    private void setupListeners() {
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text other than "0/max" confirms the picks, including the done label shown
                // at the limit. The activity then finishes so that back does not return here.
                if (!countText.getText().equals("0/" + maxCount)) {
                    Intent intent = new Intent(activity, GridActivity.class);
                    intent.putStringArrayListExtra(AppConstants.EXTRA_IMAGE_LIST, selectedPaths);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                } else {
                    Toast.makeText(activity, "Please select image(s)", Toast.LENGTH_SHORT).show();
                }
            }
        });
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                albumList.setVisibility(View.GONE);
                toolbarTitle.setText(((Album) albums.get(position)).getName());
                loadImages(((Album) albums.get(position)).getName());
            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // Once the counter shows the done label, further picks are refused. With maxCount
                // 3 the picks show "1/3" and "2/3", and the third pick finds selectedCount == 2 ==
                // maxCount - 1, so the count becomes 3 and the done label replaces the fraction.
                // With maxCount 1, the first pick goes straight to done.
                if (!countText.getText().equals(getResources().getString(R.string.done))) {
                    if (selectedCount == maxCount - 1) {
                        selectedCount += 1;
                        countText.setText(getResources().getString(R.string.done));
                    } else {
                        selectedCount += 1;
                        countText.setText(selectedCount + "/" + maxCount);
                    }
                    selectedPaths.add(((Image) images.get(i)).path);
                    // The strip adapter is built on the first path, and again whenever deletes
                    // have emptied the list and a new pick makes the size 1. Otherwise the
                    // existing adapter, which holds the same list, only needs a refresh.
                    if (selectedPaths.size() == 1) {
                        selectedAdapter = new SelectedImageAdapter(activity, selectedPaths);
                        selectedRecycler.setAdapter(selectedAdapter);

                    } else {
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(activity, "Can't select more than " + maxCount + " image(s)", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Converts the container's pixel width to dp for an inline adaptive banner. For example, 1080
     * px at density 2.75 gives 392 dp.
     */
    private AdSize computeAdSize() {
        // Determine the width to use for the ad.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float widthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getInlineAdaptiveBannerAdSize(
                this, adWidth);
    }

    private void loadAlbums() {
        // Runs inside AlbumLoadTask.doInBackground, so lowering the priority affects only the
        // AsyncTask worker thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.cursor = this.getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        this.projection,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_ADDED
                );
        if (cursor != null) {

            ArrayList albums = new ArrayList(cursor.getCount());
            HashSet seenBucketIds = new HashSet();
            if (this.cursor.moveToLast()) {
                do {
                    if (Thread.interrupted()) {
                        return;
                    }
                    long bucketId = this.cursor
                                    .getLong(this.cursor.getColumnIndex(this.projection[0])
                                    );
                    String albumName = this.cursor
                                    .getString(this.cursor.getColumnIndex(this.projection[1]));
                    String recentImage = this.cursor
                                    .getString(this.cursor.getColumnIndex(this.projection[2]));
                    if (!(seenBucketIds.contains(bucketId))) {
                        // A row with a missing file or null name adds nothing to seenBucketIds. The
                        // next, older row of the same bucket can then still become its cover.
                        if (new File(recentImage).exists() && albumName != null) {
                            // The count comes from a separate query that matches on bucket display
                            // name, not bucket id, so it counts every image whose bucket shares
                            // that name.
                            Cursor countCursor = this.getContentResolver()
                                    .query(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            this.projection,
                                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?",
                                            new String[]{albumName},
                                            MediaStore.Images.Media.DATE_ADDED
                                    );
                            albums.add(new Album(albumName, recentImage, countCursor.getCount() + ""));
                            seenBucketIds.add(bucketId);
                            countCursor.close();
                        }
                    }
                } while (this.cursor.moveToPrevious());
            }
            this.cursor.close();

            // The shared list is replaced only after the whole scan finishes. An interrupted scan
            // returns early and leaves the previous albums in place.
            this.albums.clear();
            this.albums.addAll(albums);
            // The list is shown alphabetically, ignoring case, rather than in scan order.
            Collections.sort(this.albums, new Comparator<Album>() {
                @Override
                public int compare(Album lhs, Album rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
        }

    }

    /**
     * This loads one album's images, newest first, and drops rows whose file no longer exists. An
     * image keeps its isSelected flag when its bucket id was selected in the previous list and its file
     * still exists.
     */
    private void loadImages(String albumName) {
        // Called on the UI thread from the album click. The flag is looked up by bucket id, so
        // every image sharing a bucket id gets the same flag value.
        HashSet selectedBucketIds = new HashSet();
        if (this.images != null) {
            for (int i = 0; i < this.images.size(); i++) {
                Image image = (Image) this.images.get(i);
                if (new File(image.path).exists() && image.isSelected) {
                    selectedBucketIds.add(image.id);
                }
            }
        }
        // Selection is by bucket display name, matching the album count query, so the grid lists
        // every image under that name.
        Cursor imageCursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                this.projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?",
                new String[]{albumName},
                MediaStore.Images.Media.DATE_ADDED);

        ArrayList images = new ArrayList(imageCursor.getCount());
        if (imageCursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                long bucketId =
                        imageCursor.getLong(imageCursor.getColumnIndex(this.projection[0]));
                String bucketName =
                        imageCursor.getString(imageCursor.getColumnIndex(this.projection[1]));
                String path =
                        imageCursor.getString(imageCursor.getColumnIndex(this.projection[2]));
                boolean selected = selectedBucketIds.contains(bucketId);
                if (new File(path).exists()) {
                    images.add(new Image(bucketId, bucketName, path, selected));
                }
            } while (imageCursor.moveToPrevious());
        }
        imageCursor.close();
        if (this.images == null) {
            this.images = new ArrayList();
        }
        this.images.clear();
        this.images.addAll(images);
        // When the new list is empty, no new adapter is set on the grid.
        if (this.images.size() > 0) {
            imageAdapter = new ImageAdapter(activity, this.images);
            imageGrid.setAdapter(imageAdapter);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around loadAlbums. The progress dialog
     * cannot be dismissed by the user, so it blocks input until albums are ready or the error
     * dialog appears.
     */
    private class AlbumLoadTask extends AsyncTask<Void, Void, Void> {
        private AlbumLoadTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadAlbums();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null cursor means the media query returned nothing usable. The only way out is the
            // dialog's button, which finishes the activity.
            if (ImageSelectionActivity.this.cursor == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImageSelectionActivity.this.activity);
                builder.setMessage(ImageSelectionActivity.this.getResources()
                        .getString(R.string.sdcard_error));
                builder.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                ImageSelectionActivity.this.finish();
                            }
                        });
                builder.setCancelable(false);
                builder.show();
            } else {
                if (ImageSelectionActivity.this.albums != null) {
                    if (ImageSelectionActivity.this.albums.size() > 0) {
                        ImageSelectionActivity.this.albumAdapter = new AlbumAdapter(ImageSelectionActivity.this.activity, ImageSelectionActivity.this.albums);
                        albumList.setAdapter(ImageSelectionActivity.this.albumAdapter);
                    }
                    // The title changes even when no albums were found, and that title later
                    // steers what back does.
                    toolbarTitle.setText("ALBUM");
                }
            }
            AppConstants.dismissDialog(progressDialog);
        }
    }

    @Override
    public void onBackPressed() {
        // Any title other than the default resource string, such as an album name, means a
        // sub-view is showing. Back then restores the default title and the album list instead of
        // leaving.
        if (!toolbarTitle.getText().equals(getResources().getString(R.string.ImageSelectionActivity_Title))) {
            toolbarTitle.setText(getResources().getString(R.string.ImageSelectionActivity_Title));
            albumList.setVisibility(View.VISIBLE);
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        adPlaceholder = findViewById(R.id.ad_view_placeholder);
        adContainer = findViewById(R.id.ad_view_container);

        if (AdConfigManager.getInstance(this).isAdEnabled()) {
            // Posting defers loadAd until the container has been through layout, so computeAdSize
            // can usually read a non-zero width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }
        setupToolbar();
        initViews();
        // Must exist before execute(), because execute runs onPreExecute at once, and onPreExecute
        // shows this dialog.
        progressDialog = new SpotsDialog(this, "Fetch Album...", R.style.Custom);
        new AlbumLoadTask().execute();
        // Listeners are attached after initViews, whose fields they read: countText, albumList,
        // imageGrid and maxCount.
        setupListeners();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here, and it routes through the same back logic
        // as the hardware key.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    private void loadAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.image_selection_banner_placement));
        // Clears the container so that only this new AdView sits in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = computeAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Build the request and start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Either result hides the placeholder. The container is made visible only when an ad
        // actually loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adPlaceholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Backs the album ListView from the albums list it is given. Each row shows the name, a cover
     * image loaded by Glide and the image count.
     */
    public class AlbumAdapter extends BaseAdapter {
        ArrayList items;
        Context context;

        public AlbumAdapter(Context context, ArrayList items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Album. Click handling reads
            // albums.get(position) directly instead of using this value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_album_select, parent, false);
            AlbumViewHolder holder = new AlbumViewHolder();
            holder.imageView = itemView.findViewById(R.id.album_img);
            holder.nameText = itemView.findViewById(R.id.album_name);
            holder.countText = itemView.findViewById(R.id.album_total);
            holder.nameText.setText(((Album) this.items.get(position)).getName());
            Glide.with(context).load(((Album) items.get(position)).getCover()).placeholder(R.drawable.placeholder).into(holder.imageView);
            // Shows the count string from loadAlbums in brackets, for example "(12)".
            holder.countText.setText("(" + ((Album) items.get(position)).getCount() + ")");
            return itemView;
        }

        public class AlbumViewHolder {
            ImageView imageView;
            TextView nameText;
            TextView countText;
        }
    }

    /**
     * Fills grid cells with Glide thumbnails of image paths. The list it holds is the activity's
     * images list, so picks index into that same list.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList items;
        Context context;

        public ImageAdapter(Context context, ArrayList items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_image_select, parent, false);
            final ImageViewHolder holder = new ImageViewHolder();
            holder.imageView = itemView.findViewById(R.id.imageView);
            Glide.with(context).load(((Image) this.items.get(position)).path).placeholder(R.drawable.placeholder).into(holder.imageView);
            return itemView;
        }

        public class ImageViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Shows the picked paths as a horizontal strip, each thumbnail with a delete control. Its
     * paths list is selectedPaths itself.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList paths;
        Context context;

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((SelectedViewHolder) viewHolder, position);
        }

        /**
         * position is fixed when the row is bound. notifyDataSetChanged in the delete handler
         * rebinds every row, which updates the index each delete listener captured.
         */
        public void bindItem(SelectedViewHolder selectedViewHolder, final int position) {
            Glide.with(context).load((String) this.paths.get(position)).placeholder(R.drawable.placeholder).into(selectedViewHolder.imageView);

            selectedViewHolder.deleteView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing the path, decrementing selectedCount and rewriting the
                            // counter as a fraction keeps all three in step. It also clears the
                            // done label, so picking is possible again.
                            paths.remove(position);
                            notifyDataSetChanged();
                            selectedCount -= 1;
                            countText.setText(selectedCount + "/" + maxCount);
                        }
                    }
            );
        }

        @Override
        public SelectedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_selected_image, viewGroup, false);
            return new SelectedViewHolder(view);
        }

        public SelectedImageAdapter(Context context, ArrayList paths) {
            this.paths = paths;
            this.context = context;
        }

        public class SelectedViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            RelativeLayout deleteView;
            public SelectedViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                deleteView = itemView.findViewById(R.id.delete_img);
            }
        }
    }
}
