/*
 * Shows one album's photos in a grid, taking the paths from the intent extra that MyAlbumActivity
 * sends. The path list is kept in a public static field that the adapter also holds, so deletes
 * made through the adapter change it in place. Tapping a photo stores its index in the static
 * selectedIndex, opens MyPhotoActivity's gallery screen, and finishes this one. Each cell can
 * share its photo through a send intent. On older Android versions a cell can also be deleted
 * through the PhotoDeleteClickListener dialog chain.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import utils.AppConstants;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyPhotoActivity extends AppCompatActivity {

    Activity activity = this;
    /**
     * Current album's photo paths, shared as a static field. initViews replaces it with the
     * intent's list, and the adapter holds the same object, so deletes here shrink it too.
     */
    public static ArrayList photoPaths = new ArrayList();
    /**
     * Grid position of the last tapped photo, set just before MyPhotoGalleryActivity is started.
     */
    public static int selectedIndex;
    PhotoAdapter photoAdapter;

    GridView photoGrid;
    TextView emptyView;
    private void initViews() {

        photoGrid = (GridView) findViewById(R.id.gridView);
        emptyView = (TextView) findViewById(R.id.no_data);
        // Needs the EXTRA_IMAGE_PATHS extra; if the intent carries no extras at all, getExtras
        // returns null and this line throws.
        photoPaths = getIntent().getExtras().getStringArrayList(AppConstants.EXTRA_IMAGE_PATHS);
        photoAdapter = new PhotoAdapter(activity,photoPaths);
        photoGrid.setAdapter(photoAdapter);
        // The grid shows emptyView whenever the adapter reports no items, including after the last
        // photo is deleted.
        photoGrid.setEmptyView(emptyView);

    }

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.MyPhotoActivity_Title));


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
        setContentView(R.layout.activity_my_photo);
        initToolbar();
        initViews();




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows one thumbnail per path in items. The paths are Strings in a raw ArrayList and are cast
     * on each read.
     */
    public class PhotoAdapter extends BaseAdapter{
        Activity context;
        ArrayList items;
        LayoutInflater inflater;
        final MyPhotoActivity activity = MyPhotoActivity.this;


        public PhotoAdapter(Activity context,
                            ArrayList items) {
            super();

            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        public class PhotoViewHolder
        {

            ImageView imageView;
            ImageView deleteButton,shareButton;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflated anew on each call with no reuse of convertView, so the holder only lives
            // for this call.
            convertView=inflater.inflate(R.layout.adapter_myphoto,null,false);

            PhotoViewHolder holder = new PhotoViewHolder();
            holder.imageView= (ImageView) convertView.findViewById(R.id.imageView);
            holder.deleteButton= (ImageView) convertView.findViewById(R.id.imgDelete);
            holder.shareButton= (ImageView) convertView.findViewById(R.id.imgShare);



            Glide.with(this.context)
                    .load((String)items.get(position)).placeholder(R.drawable.placeholder).into(holder.imageView);

            // Delete is hidden from Android 10 (API 29) on, while share stays available on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                holder.deleteButton.setVisibility(View.GONE);
            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index is passed through the static field rather than an intent extra;
                    // position is final so the listener can capture it.
                    selectedIndex = position;
                    context.startActivity(new Intent(context, MyPhotoGalleryActivity.class));
                    // Finishing here takes this screen off the back stack once the gallery opens.
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_left);

                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setData(Uri.parse(""));
                    share.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
                    share.setType("image/*");


                    Uri uri=Uri.fromFile(new File((String) items.get(position)));
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(share);
                }
            });

            // The listener keeps this cell's position so the confirm handler can find the path in
            // items.
            holder.deleteButton.setOnClickListener(new PhotoDeleteClickListener(this,position));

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
            // A retry only runs when nothing matched and the absolute path differs from the
            // canonical one.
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
