/*
 * onCreate sizes a square capture area, inflates the layout whose resource id arrives in
 * EXTRA_GRID3D_LAYOUT, and wires each of its slots to the system photo picker. A tapped slot is
 * kept in selectedSlot until the picker answers, then filled with the loaded photo. The sticker
 * picker takes the main layout's place on screen. Its selections live in the static
 * MainActivity.selectedStickers list, which Check turns into stickers on the StickerView and which
 * resetStickers rebuilds. Save draws the capture area into a bitmap, writes it through ImageSaver
 * and opens the share screen with the saved path.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.lib.dwi.stickerview.StickerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.stickers.StickerFragment;
import imageloader.ImageLoader;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.StickerData;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.SaveAndShareActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid.GridActivity;

import java.io.File;
import java.io.IOException;

import stickers.DrawableSticker;
import utils.AppConstants;
import utils.ImageSaver;
import utils.ImageUtils;

/**
 * Makes a 3D collage from the layout GridSelectionActivity passes: a photo per slot, stickers on
 * top, saved into the 3D album.
 */
public class GridEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so inner listeners and the exit dialog can use the activity as their
     * context.
     */
    Activity activity = this;
    /**
     * Read from the intent in onCreate, with grid3d_1 as the fallback, before inflateGridLayout
     * uses it.
     */
    int layoutRes;
    /**
     * The slot whose tap opened the photo picker; request 1's result goes into it.
     */
    PorterShapeImageView selectedSlot;
    /**
     * Slot ids in layout order; a 3D layout uses the first ones.
     */
    int[] slotIds = {R.id.image_add1, R.id.image_add2, R.id.image_add3};
    /**
     * One icon per sticker tab. Its length also sets how many pages showStickerTabs builds, ten
     * here, and createTabView indexes it by page position.
     */
    int[] tabIcons = {R.drawable.sticker_icon_a, R.drawable.sticker_icon_b, R.drawable.sticker_icon_c,
            R.drawable.sticker_icon_d, R.drawable.sticker_icon_e, R.drawable.sticker_icon_f,
            R.drawable.sticker_icon_g, R.drawable.sticker_icon_h, R.drawable.sticker_icon_i,
            R.drawable.sticker_icon_j};
    /**
     * saveImage draws captureLayout, so everything inside it, both photo slots and stickers, ends
     * up in the saved picture.
     */
    LinearLayout captureLayout;
    LinearLayout frameContainer;
    LinearLayout mainLayout;
    LinearLayout stickerFullLayout;
    LinearLayout stickerCross;
    LinearLayout stickerCheck;
    TextView stickerCount;
    StickerView stickerView;
    ViewPager stickerPager;
    SmartTabLayout stickerTabLayout;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.GridEditActivity_Title));
    }

    private void findViews() {
        captureLayout = (LinearLayout) findViewById(R.id.captureLayout);
        // The capture area is a square of screen width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout.LayoutParams captureParams = (LinearLayout.LayoutParams) captureLayout.getLayoutParams();
        // Both sides take the screen width in pixels, so on a 1080-pixel-wide screen the area is
        // 1080 by 1080.
        captureParams.width = metrics.widthPixels;
        captureParams.height = metrics.widthPixels;
        frameContainer = (LinearLayout) findViewById(R.id.mainFrameLayout);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        stickerFullLayout = (LinearLayout) findViewById(R.id.stickerFullLayout);
        stickerCross = (LinearLayout) findViewById(R.id.stickerCross);
        stickerCheck = (LinearLayout) findViewById(R.id.stickerCheck);
        stickerCount = (TextView) findViewById(R.id.stickerCount);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // Left unlocked while editing; saveImage locks it only around the one draw call.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Inflates the chosen layout into the capture area and makes each of its slots open the
     * photo picker.
     */
    private void inflateGridLayout() {
        // attachToRoot is false and addView follows, so the inflated root itself is returned and
        // its slots can be looked up on it.
        View gridView = getLayoutInflater().inflate(layoutRes, frameContainer, false);
        frameContainer.addView(gridView);
        for (int id : slotIds) {
            View slot = gridView.findViewById(id);
            // A layout with fewer slots returns null for the ids it lacks, and those are skipped,
            // so layouts of different slot counts can share slotIds.
            if (slot != null) {
                slot.setOnClickListener(this);
            }
        }
    }

    /**
     * Adds the custom tab layout and gives each of the ten sticker tabs its icon.
     */
    private void setupTabs() {
        ViewGroup smartTabContainer = (ViewGroup) findViewById(R.id.tab);
        smartTabContainer.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, smartTabContainer, false));
        stickerPager = (ViewPager) findViewById(R.id.viewpager);
        stickerTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        final LayoutInflater inflater = LayoutInflater.from(stickerTabLayout.getContext());
        stickerTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);
                // position indexes tabIcons, so the pager must never have more pages than there
                // are icons.
                icon.setImageDrawable(ContextCompat.getDrawable(activity, tabIcons[position]));
                return icon;
            }
        });
    }

    private void setupListeners() {
        findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStickerTabs();
            }
        });
        stickerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every selected sticker is added, then the selection list is rebuilt empty.
                for (int i = 0; i < MainActivity.selectedStickers.size(); i++) {
                    // Only entries flagged selected become stickers.
                    StickerData stickerData = (StickerData) MainActivity.selectedStickers.get(i);
                    if (stickerData.isSelected()) {
                        // The stored name is resolved as a drawable resource name in this package,
                        // and that drawable is wrapped as a DrawableSticker.
                        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(getApplicationContext(), getResources().getIdentifier(stickerData.getName(), "drawable", getPackageName()))));
                    }
                }
                // The reset runs after the loop, so the whole list is read before it is rebuilt.
                resetStickers();
            }
        });
        stickerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetStickers();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * Page order must match the icon order in setupTabs. Pages are rebuilt each time the picker
     * opens.
     */
    public void showStickerTabs() {
        stickerFullLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        FragmentPagerItems pages = new FragmentPagerItems(activity);
        for (int i = 1; i <= tabIcons.length; i++) {
            // Every page uses the same StickerFragment class and only the tag differs, from
            // Fragment_Sticker1 to Fragment_Sticker10.
            pages.add(FragmentPagerItem.of("Fragment_Sticker" + i, StickerFragment.class));
        }
        // A new adapter is made each time, and setViewPager then makes the tab strip rebuild
        // against it.
        stickerPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        stickerTabLayout.setViewPager(stickerPager);
    }

    /**
     * Puts the given text into the counter label as it is; resetStickers sets it back to 0.
     */
    public void setStickerCount(String counter) {
        stickerCount.setText(counter);
    }

    /**
     * Leaves the sticker picker and rebuilds the selection list. The counter label and
     * MainActivity.selectedStickerCount go back to 0.
     */
    public void resetStickers() {
        stickerFullLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickerCount.setText("0");
        MainActivity.selectedStickerCount = 0;
        new GridActivity.LoadStickersTask().execute();
    }

    /**
     * Draws the capture area (stickers without their handles) into a bitmap, saves it into the 3D
     * album and opens the share screen with it.
     */
    public void saveImage() {
        stickerView.setLocked(true);
        // The bitmap matches captureLayout's laid-out size, which is the square set in findViews.
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        captureLayout.draw(new Canvas(bitmap));
        stickerView.setLocked(false);
        try {
            // The string resource gives ImageSaver the image name. If the save fails, the error is
            // printed and the share screen is not opened.
            String savedImagePath = ImageSaver.save(activity, bitmap, getString(R.string.save_image_name_1));
            Intent intent = new Intent(activity, SaveAndShareActivity.class);
            intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, savedImagePath);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_edit);
        setupToolbar();
        // findViews must run first: inflateGridLayout needs frameContainer, and setupListeners
        // needs the sticker views.
        findViews();
        layoutRes = getIntent().getIntExtra(AppConstants.EXTRA_GRID3D_LAYOUT, R.layout.grid3d_1);
        inflateGridLayout();
        // setupTabs must come before any call to showStickerTabs, which uses stickerPager and
        // stickerTabLayout.
        setupTabs();
        // Fills the sticker selection list once at start, the same step resetStickers repeats
        // later.
        new GridActivity.LoadStickersTask().execute();
        setupListeners();
    }

    /**
     * A tapped slot opens the photo picker; the result comes back as request 1.
     */
    @Override
    public void onClick(View v) {
        // Only slots get this listener, and the cast holds only if every slot in the layout is a
        // PorterShapeImageView.
        selectedSlot = (PorterShapeImageView) v;
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick skips the load and leaves the slot as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A photo that fails to load is printed and leaves the slot as it was.
            String path = ImageUtils.getPath(getApplicationContext(), data.getData());
            try {
                selectedSlot.setImageBitmap(new ImageLoader(activity).setMode(0).load(new File(path)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While the sticker picker is open, back only closes it. Otherwise a non-cancellable dialog
     * asks before finishing.
     */
    @Override
    public void onBackPressed() {
        if (stickerFullLayout.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("You have unsaved changes, do you want to exit and return to the previous screen?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });
            // No passes null, so it only closes the dialog; with setCancelable(false), back or a
            // tap outside does nothing.
            builder.setNegativeButton("No", null);
            builder.setCancelable(false);
            builder.show();
            return;
        }
        resetStickers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it either closes the picker or shows the same exit
        // dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
