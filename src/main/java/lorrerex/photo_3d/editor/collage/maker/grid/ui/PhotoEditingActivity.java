/*
 * Loads one photo from the path in the EXTRA_EDIT_PATH extra and shows it, with a horizontal strip
 * of six colour filters below. Each pick redraws the untouched original through a colour matrix
 * into a new bitmap, so filters never stack on each other. Done compresses whatever is shown at
 * that moment.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FilterAdapter;

import imageloader.ImageLoader;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import utils.AppConstants;

/**
 * Recolours one grid photo with a filter. Done writes the result to a file, hands its path back
 * through AppConstants.editedPath and returns RESULT_OK; back returns without a result.
 */
public class PhotoEditingActivity extends AppCompatActivity implements FilterAdapter.FilterSelectListener {

    /**
     * Colour matrices in the order of the filter strip; the first leaves the photo as it is.
     */
    static final float[][] FILTER_MATRICES = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {0.8f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 20, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0}
    };

    /**
     * original is never changed and every filter starts from it. filtered is what is shown and
     * saved, and it equals original until a filter is picked.
     */
    Bitmap original;
    Bitmap filtered;
    ImageView photoView;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.PhotoEditingActivity_Title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editing);
        initToolbar();
        photoView = (ImageView) findViewById(R.id.imageView);
        try {
            // If the file can't be read, a toast shows and the screen returns before the filter
            // strip is built. The rest of the code can therefore rely on original being set.
            original = new ImageLoader(this).setMode(0).load(new File(getIntent().getStringExtra(AppConstants.EXTRA_EDIT_PATH)));
        } catch (IOException e) {
            Toast.makeText(this, "Can't open this photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        filtered = original;
        photoView.setImageBitmap(filtered);

        // This order must match FILTER_MATRICES, because onFilterSelected uses the tapped position
        // as the matrix index; position 3 here is Invert.
        ArrayList filters = new ArrayList();
        filters.add(new Filter(R.drawable.filter_original, "Original"));
        filters.add(new Filter(R.drawable.filter_mono, "Mono"));
        filters.add(new Filter(R.drawable.filter_sepia, "Sepia"));
        filters.add(new Filter(R.drawable.filter_invert, "Invert"));
        filters.add(new Filter(R.drawable.filter_cool, "Cool"));
        filters.add(new Filter(R.drawable.filter_warm, "Warm"));
        RecyclerView filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(new FilterAdapter(this, filters));

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndReturn();
            }
        });
    }

    @Override
    public void onFilterSelected(int position) {
        // ColorMatrix reads the 20 entries as four rows of five (red, green, blue, alpha), the
        // fifth column being an offset added after the products, with results clamped to 0..255.
        // For Invert, a red of 200 becomes -1*200 + 255 = 55. A position outside 0..5 throws
        // ArrayIndexOutOfBoundsException.
        filtered = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(FILTER_MATRICES[position])));
        new Canvas(filtered).drawBitmap(original, 0, 0, paint);
        photoView.setImageBitmap(filtered);
    }

    private void saveAndReturn() {
        // The millisecond timestamp gives each save a new name, so an earlier edit is never
        // overwritten. The folder is the app's own external files folder.
        File file = new File(getExternalFilesDir(null), "edited_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality is 95 of 100, and the finally closes the stream even if compress
                // throws.
                filtered.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On a failed write the screen stays open with filtered kept, so Done can be tried
            // again, and no path is handed back.
            Toast.makeText(this, "Can't save this photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // setResult carries no Intent, so this shared static is the only place the caller can find
        // the saved path.
        AppConstants.editedPath = file.getAbsolutePath();
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
