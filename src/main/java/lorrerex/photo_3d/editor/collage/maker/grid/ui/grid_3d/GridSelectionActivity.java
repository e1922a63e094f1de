/*
 * Shows a horizontal strip of 3D layouts and a large preview of the selected one. The strip's
 * adapter reports taps back through onGrid3DSelected, which records selectedPosition and swaps the
 * preview. Next reads selectedPosition when it is tapped and passes that entry's layout resource
 * in EXTRA_GRID3D_LAYOUT. The order of grids is the order of the strip.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.Grid3DAdapter;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Grid3D;

import java.util.ArrayList;

import utils.AppConstants;

/**
 * Lists the 3D layouts, previews the selected one and hands its layout to GridEditActivity.
 */
public class GridSelectionActivity extends AppCompatActivity implements Grid3DAdapter.Grid3DSelectListener {

    /**
     * Holds Grid3D entries in a raw list, so each read is cast.
     */
    ArrayList grids = new ArrayList();
    int selectedPosition = 0;
    ImageView previewImage;
    RecyclerView gridRecycler;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.GridSelectionActivity_Title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_selection);
        setupToolbar();
        // Grid3D takes thumb, layout, image in that order.
        grids.add(new Grid3D(R.drawable.grid3d_thumb_1, R.layout.grid3d_1, R.drawable.grid3d_preview_1));
        grids.add(new Grid3D(R.drawable.grid3d_thumb_2, R.layout.grid3d_2, R.drawable.grid3d_preview_2));
        previewImage = (ImageView) findViewById(R.id.previewImage);
        gridRecycler = (RecyclerView) findViewById(R.id.recyclerViewGrid3D);
        gridRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter also gets the starting position, which is 0 here.
        gridRecycler.setAdapter(new Grid3DAdapter(this, grids, selectedPosition));
        // Called once by hand so the preview shows entry 0 before any tap; previewImage must
        // already be found at this point.
        onGrid3DSelected(selectedPosition);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GridEditActivity.class);
                // selectedPosition is read when Next is tapped, so the last selection wins.
                intent.putExtra(AppConstants.EXTRA_GRID3D_LAYOUT, ((Grid3D) grids.get(selectedPosition)).getLayout());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public void onGrid3DSelected(int position) {
        // position must fall within grids; with the two entries here, a position of 2 or more
        // throws.
        selectedPosition = position;
        previewImage.setImageResource(((Grid3D) grids.get(position)).getImage());
    }

    @Override
    public void onBackPressed() {
        // Closes with finish alone and plays the slide-out animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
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
