/*
 * Lists the app's saved albums and opens one album's photos in MyPhotoActivity. On each resume,
 * loadAlbums scans the app's folder on external storage and parses each file name into an album
 * name and numeric id. It then groups the files by id into one cover entry per album, holding the
 * last file met and the file count. AlbumAdapter shows these covers, and its rows start the delete
 * dialog chain. A row click gathers every path with the cover's id and passes them on in an intent
 * extra.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import utils.AppConstants;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.MyAlbum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyAlbumActivity extends AppCompatActivity {


    Activity activity = this;
    /**
     * One entry per parsed file in the album folder, holding album name, full path and album id;
     * total stays 0 on these entries.
     */
    ArrayList<MyAlbum> mediaItems = new ArrayList<>();
    /**
     * One entry per album id that has files: the name and path of its cover file and, as total,
     * how many files share that id. The adapter and the delete handlers work on this same list
     * object.
     */
    ArrayList<MyAlbum> albumCovers = new ArrayList<>();
    /**
     * Scratch list that loadAlbums uses to gather one id's files at a time; it is cleared after
     * each id.
     */
    ArrayList<MyAlbum> tempAlbumItems = new ArrayList<>();
    /**
     * Reused on every row click: cleared, filled with one album's paths, then sent to
     * MyPhotoActivity.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Highest album id scanned, read from a string resource; ids run from 1 up to this value.
     */
    int totalFolders;
    File albumDir;
    /**
     * Absolute paths of the folder's entries, in the order listFiles returns them.
     */
    String[] filePaths;
    ListView albumList;
    /**
     * Shown by the list view when the adapter has no rows, and made visible directly after the
     * last album is deleted.
     */
    TextView emptyView;
    AlbumAdapter albumAdapter;


    private void initViews() {

        albumList = (ListView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.no_data);
    }

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.MyAlbumActivity_Title));


    }

    private void setupListeners() {
        // Positions match albumCovers because the adapter shows that very list.
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first, so a second click does not append to the previous album's paths.
                selectedPaths.clear();

                for (int i = 0; i < mediaItems.size(); i++) {

                    // Collects every scanned file with the clicked cover's album id, so the next
                    // screen shows the whole album and not only its cover.
                    if (albumCovers.get(position).getId() == mediaItems.get(i).getId()) {
                        selectedPaths.add(mediaItems.get(i).getPath());
                    }
                }


                Intent intent = new Intent(getApplicationContext(), MyPhotoActivity.class);
                intent.putStringArrayListExtra(AppConstants.EXTRA_IMAGE_PATHS, selectedPaths);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }


    /**
     * Rebuilds the album list from the files on external storage and sets a new adapter each time.
     * It runs from onResume, so the list is rescanned whenever the screen comes back.
     */
    private void loadAlbums() {
        // Without mounted storage, a dialog's Ok button finishes the activity. The cover building
        // below still runs, on whatever the lists hold.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.sdcard_error));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();

        } else {

            // All three lists are cleared before a rescan so that resuming does not duplicate
            // entries.
            mediaItems.clear();
            tempAlbumItems.clear();
            albumCovers.clear();


            // From Android 10 (API 29) the folder is DCIM/<app name>; on older versions it sits
            // under the external storage root with the app name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name));
            } else {
                albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + this.getResources().getString(R.string.app_name));
            }


            // A missing folder leaves mediaItems empty, so no covers are built and the empty view
            // shows.
            if (this.albumDir.isDirectory()) {

                File[] subfiles = this.albumDir.listFiles();
                filePaths = new String[subfiles.length];


                for (int i = 0; i < subfiles.length; i++) {

                    filePaths[i] = subfiles[i].getAbsolutePath();
                    // Keeps only the text after the last slash; for example /x/Trip_4_17.jpg gives
                    // Trip_4_17.jpg.
                    String fileName = filePaths[i].substring(filePaths[i].lastIndexOf("/") + 1, filePaths[i].length());

                    // File names carry the album name and the album id, separated by "_"
                    String[] split = (fileName).split("_");
                    // Example: "Trip_4_17.jpg" gives name "Trip" and id 4. A name with no "_" or a
                    // non-numeric second part is not one of this app's saves and is left out.
                    try {
                        // Parsed files get a total of 0; counts are only set on the covers built
                        // below.
                        mediaItems.add(new MyAlbum(split[0], filePaths[i], Integer.parseInt(split[1]), 0));
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                        e.printStackTrace();
                    }


                }
            }
        }

        // The total_folder resource must hold a plain integer, or parseInt throws
        // NumberFormatException while loading.
        totalFolders = Integer.parseInt(getResources().getString(R.string.total_folder));

        // Groups files by id from 1 to totalFolders, so a file whose id falls outside that range,
        // such as 0, never gets a cover.
        for (int i = 1; i <= totalFolders; i++) {
            if (mediaItems.size() != 0) {
                for (int j = 0; j < mediaItems.size(); j++) {

                    if (mediaItems.get(j).getId() == i) {
                        tempAlbumItems.add(new MyAlbum(mediaItems.get(j).getName(), mediaItems.get(j).getPath(), mediaItems.get(j).getId(), 0));
                    }

                }
                // Worked example: files Trip_4_1.jpg and Trip_4_2.jpg, listed in that order, give
                // one cover with the path of Trip_4_2.jpg (the last one met) and a total of 2.
                // Which file ends up last depends on the order listFiles returned.
                if (tempAlbumItems.size() != 0) {
                    int last = tempAlbumItems.size() - 1;
                    albumCovers.add(new MyAlbum(tempAlbumItems.get(last).getName(), tempAlbumItems.get(last).getPath(), tempAlbumItems.get(last).getId(), tempAlbumItems.size()));
                    tempAlbumItems.clear();
                }
            }
        }


        // The adapter holds albumCovers itself, not a copy, so deletes made through it change this
        // activity's list.
        albumAdapter = new AlbumAdapter(activity, albumCovers);
        albumList.setAdapter(albumAdapter);
        albumList.setEmptyView(emptyView);

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        initToolbar();
        initViews();
        setupListeners();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate means albums are rescanned every time the screen
        // comes back to the front.
        loadAlbums();
        super.onResume();
    }

    /**
     * Shows one row per cover in items. When built by loadAlbums, both context and activity point
     * at the enclosing MyAlbumActivity.
     */
    public class AlbumAdapter extends BaseAdapter {
        Activity context;
        ArrayList<MyAlbum> items;
        LayoutInflater inflater;
        final MyAlbumActivity activity = MyAlbumActivity.this;

        public AlbumAdapter(Activity context,
                            ArrayList<MyAlbum> items) {
            super();

            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        public class AlbumViewHolder {

            ImageView imageView;
            ImageView deleteButton;
            TextView titleText, countText;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the album entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so the holder
            // only lives for this call.
            convertView = inflater.inflate(R.layout.adapter_myalbum, null, false);

            AlbumViewHolder holder = new AlbumViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.imgDelete);
            holder.titleText = (TextView) convertView.findViewById(R.id.albumTitle);
            holder.countText = (TextView) convertView.findViewById(R.id.totalImage);


            // Glide loads the cover file's path into the thumbnail and shows the placeholder until
            // the image arrives.
            Glide.with(this.context)
                    .load(items.get(position).getPath()).placeholder(R.drawable.placeholder).into(holder.imageView);
            holder.titleText.setText(items.get(position).getName());
            // For example, a total of 3 shows "(3 photos)".
            holder.countText.setText("(" + String.valueOf(items.get(position).getTotal()) + " photos)");

            // From Android 10 (API 29) the delete button is hidden, so album deletion is only
            // offered on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                holder.deleteButton.setVisibility(View.GONE);
            }

            // The listener keeps this row's position so the confirm handler can find the album in
            // items.
            holder.deleteButton.setOnClickListener(new AlbumDeleteClickListener(this,position));

            return convertView;
        }

        // Removes the file's MediaStore entry; retries with the absolute path if the canonical one matched nothing
        public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
            // The canonical path resolves symlinks and relative parts; if resolving throws, the
            // absolute path is used instead.
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (final IOException e) {
                canonicalPath = file.getAbsolutePath();
            }
            // Targets the Files table of the external volume, which holds entries for all media
            // types.
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
            // A second delete only runs when the first matched no row and the absolute path
            // differs; an equal path would simply miss again.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
                }
            }
        }

    }
}
