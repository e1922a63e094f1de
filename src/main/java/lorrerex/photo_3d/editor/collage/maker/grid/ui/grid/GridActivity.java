/*
 * Runs the photo collage editor screen. It takes the list of image paths from the launching
 * intent, asks GridCatalog for the grid layouts that fit that many photos, inflates the chosen
 * layout into frameContainer and loads each photo into a shape view tagged with its file path.
 * Bottom-bar picks switch which control panel shows; seek bars, colour and pattern lists, frames
 * and ratios then change the shared mainFrame, frameViews and captureLayout, and the values are
 * kept in fields so a newly chosen grid gets them again. Text and drawable stickers sit on a
 * StickerView, and activeSticker is the text sticker that every text styling control acts on.
 * Saving draws captureLayout into a bitmap, stores it, and opens the save screen either at once or
 * after an interstitial ad closes.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import carbon.widget.FrameLayout;

import utils.AdConfigManager;
import utils.AppConstants;
import utils.GridCatalog;
import utils.ImageDragShadow;
import utils.ImageSaver;
import utils.ImageUtils;
import utils.RecyclerItemClickListener;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.lib.dwi.stickerview.StickerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import imageloader.ImageLoader;
import dmax.dialog.SpotsDialog;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Frame;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Grid;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Margin;
import lorrerex.photo_3d.editor.collage.maker.grid.model.StickerData;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.PhotoEditingActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.SaveAndShareActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.stickers.StickerFragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stickers.DrawableSticker;
import stickers.FontProvider;
import stickers.Sticker;
import stickers.TextSticker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import quickpopup.QuickPopup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adapters.BottomImageAdapter;
import adapters.ColorAdapter;
import adapters.FontAdapter;
import adapters.FrameAdapter;
import adapters.GridAdapter;
import adapters.PatternAdapter;
import adapters.PatternCategoryAdapter;
import adapters.PatternSubListAdapter;
import adapters.RatioListAdapter;
import adapters.StickerAdapter;

/**
 * The activity is its own listener in several roles: it handles the three grid seek bars through
 * onProgressChanged, clicks on the photo views through onClick, and selection callbacks from the
 * grid, bottom bar and text-tool adapters through onGridSelected, onItemSelected and
 * onStickerSelected.
 */
public class GridActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener, View.OnClickListener, GridAdapter.GridSelectListener,
        BottomImageAdapter.BottomSelectListener, StickerAdapter.StickerSelectListener {

    /**
     * Holds this activity so anonymous listeners and the inner tasks can pass it as a Context and
     * start activities from it.
     */
    Activity activity = this;
    int screenHeight;
    int screenWidth;
    /**
     * Photo file paths by slot, replaced from the intent in loadGridData; onActivityResult
     * overwrites the entry for selectedIndex, while drag swaps change only the view tags and leave
     * this list as it was.
     */
    ArrayList imagePaths = new ArrayList();
    /**
     * Rotation in degrees per slot; each rotate tap adds 90, and it goes back to 0 when the slot
     * gets a new picture or the grid is rebuilt.
     */
    int[] rotations;
    /**
     * Slot index of the photo whose popup was opened last; the rotate, edit and replace actions
     * and onActivityResult all act on this slot.
     */
    int selectedIndex;
    /**
     * Layout resource, title and type of the current grid, copied from the chosen Grid; gridType 1
     * spaces photos with frame margins, any other value pads the photo containers.
     */
    int layoutRes;
    int gridTitle;
    int gridType;
    /**
     * Default padding around each photo container, and the margin value that applyPhotoBorder
     * treats as a full-width edge.
     */
    int photoPadding = 6;
    /**
     * Grid choices for the current image count, filled by loadGridData; positions from the grid
     * list index into it.
     */
    ArrayList grids = new ArrayList();
    View gridView;
    /**
     * Number of photos and so of slots in use; the id arrays below have nine entries, so it must
     * not go above nine.
     */
    int imageCount;


    /**
     * Photo containers by slot, looked up only when gridType is not 1.
     */
    RelativeLayout[] photoContainers;
    /**
     * Container ids in slot order; only the first imageCount entries are looked up.
     */
    int[] photoContainerIds = {
            R.id.rel1,
            R.id.rel2,
            R.id.rel3,
            R.id.rel4,
            R.id.rel5,
            R.id.rel6,
            R.id.rel7,
            R.id.rel8,
            R.id.rel9

    };
    /**
     * Frame ids in slot order; each frame gets the shared corner radius.
     */
    int[] frameIds = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9};
    FrameLayout[] frameViews;
    /**
     * Layout params of each frame, captured only when gridType is 1 and then edited in place to
     * set margins.
     */
    LinearLayout.LayoutParams[] frameParams;
    PorterShapeImageView[] photoViews;
    int[] photoViewIds = {
            R.id.image_add1,
            R.id.image_add2,
            R.id.image_add3,
            R.id.image_add4,
            R.id.image_add5,
            R.id.image_add6,
            R.id.image_add7,
            R.id.image_add8,
            R.id.image_add9
    };
    /**
     * Dialog shown for one second before the interstitial ad.
     */
    SpotsDialog loadingDialog;
    LinearLayout mainFrame;
    /**
     * Per-slot margins from GridCatalog for the current grid title; applyPhotoBorder reads them to
     * decide which edges are halved.
     */
    ArrayList margins = new ArrayList();
    /**
     * Base palette filled from GridCatalog in setupListeners; both the text colour list and the
     * background colour list turn a clicked position into a colour through it.
     */
    ArrayList colors = new ArrayList();
    /**
     * Palette for text shadows, built in setupListeners as 37 hues times 3 saturations, 111
     * colours.
     */
    ArrayList shadowColors = new ArrayList();
    /**
     * Shade lists for the text colour and the background colour; each is replaced when a base
     * colour other than white or black is picked.
     */
    ArrayList fontShades = new ArrayList();
    ArrayList gridShades = new ArrayList();
    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * The area that is captured when saving; its size follows captureParams.
     */
    LinearLayout captureLayout;
    Button saveButton;
    /**
     * Layout params of captureLayout; findViews makes it a square of the screen width and
     * applySizeRatio changes it.
     */
    LinearLayout.LayoutParams captureParams;
    /**
     * Parent that holds the inflated grid; onGridSelected empties it before a new grid is
     * inflated.
     */
    LinearLayout frameContainer;
    /**
     * Current corner radius, border width and spacing, kept so that a newly selected grid gets the
     * same values back.
     */
    int cornerRadius = 10;
    int borderWidth = 6;
    int spaceWidth = 6;
    RecyclerView bottomRecycler;
    RecyclerView gridRecycler;
    BottomImageAdapter bottomAdapter;
    LinearLayoutManager bottomLayoutManager;
    LinearLayoutManager gridLayoutManager;
    GridAdapter gridAdapter;
    RecyclerView patternSubRecycler;
    LinearLayoutManager patternSubLayoutManager;
    LinearLayout patternSubLayout;
    LinearLayout goBackFromPatternView;
    PatternSubListAdapter patternSubAdapter;
    LinearLayout layoutGridMain;
    LinearLayout layoutPatternMain;
    LinearLayout layoutColorMain;
    LinearLayout layoutBorderMain;
    LinearLayout layoutRatioMain;
    LinearLayout layoutFrameBorderMain;
    LinearLayout layoutTextMain;
    RecyclerView gridColorRecycler;
    RecyclerView gridShadeRecycler;
    LinearLayoutManager gridShadeLayoutManager;
    SeekBar borderSeekBar;
    SeekBar cornerSeekBar;
    SeekBar spaceSeekBar;
    LinearLayoutManager gridColorLayoutManager;
    ColorAdapter gridColorAdapter;
    ColorAdapter gridShadeAdapter;
    RecyclerView ratioRecycler;
    LinearLayoutManager ratioLayoutManager;
    RatioListAdapter ratioAdapter;
    ArrayList ratioList = new ArrayList();
    // Background colour, or a drawable resource id when fillType == 1
    int backgroundFill = Color.parseColor("#ffffff");
    /**
     * 0 means backgroundFill is a colour; 1 means it is a pattern's drawable resource id.
     */
    int fillType = 0;
    RecyclerView patternRecycler;
    LinearLayoutManager patternLayoutManager;
    PatternCategoryAdapter patternCategoryAdapter;
    /**
     * Category of the last tapped pattern group; sub-list clicks read images from it, and category
     * 0 is the only one drawn without tiling.
     */
    int patternCategory;
    RecyclerView frameRecycler;
    FrameAdapter frameAdapter;
    RelativeLayout borderRelative;
    LinearLayoutManager frameLayoutManager;
    LinearLayout stickerCross;
    LinearLayout stickerCheck;
    TextView stickerCount;
    LinearLayout mainLayout;
    LinearLayout stickerFullLayout;
    SmartTabLayout stickerTabLayout;
    StickerView stickerView;
    ViewPager stickerPager;
    RecyclerView stickerRecycler;
    LinearLayoutManager stickerLayoutManager;
    StickerAdapter stickerAdapter;
    /**
     * Pattern images for text stickers; a click on the text pattern list decodes the entry at the
     * same position.
     */
    int[] patternImages = GridCatalog.getPatternImages();
    FontProvider fontProvider;
    List fontNames;
    /**
     * The text sticker added most recently.
     */
    TextSticker textSticker;
    LinearLayout textPatternView;
    RecyclerView fontColorRecycler;
    LinearLayoutManager fontColorLayoutManager;
    ColorAdapter fontColorAdapter;
    RecyclerView fontShadeRecycler;
    LinearLayoutManager fontShadeLayoutManager;
    ColorAdapter fontShadeAdapter;
    RecyclerView shadowColorRecycler;
    LinearLayoutManager shadowColorLayoutManager;
    ColorAdapter shadowColorAdapter;
    PatternAdapter fontPatternAdapter;
    RecyclerView fontPatternRecycler;
    LinearLayoutManager fontPatternLayoutManager;
    FontAdapter fontAdapter;
    RecyclerView fontListRecycler;
    LinearLayoutManager fontListLayoutManager;
    LinearLayout fontPanel;
    LinearLayout fontBackButton;
    LinearLayout fontView;
    LinearLayout colorBackButton;
    LinearLayout colorView;
    ArrayList frames = new ArrayList();
    LinearLayout textShadowViewBack;
    LinearLayout textShadowView;
    /**
     * Text sticker the styling controls act on; it is set when a text sticker is added or clicked,
     * and while it is null those controls show an alert snackbar and change nothing.
     */
    TextSticker activeSticker = null;
    /**
     * Shadow colour for text stickers; onCreate sets it from R.color.BG_Color and the shadow
     * colour list replaces it.
     */
    int shadowColor;
    /**
     * Shadow radius, taken straight from the shadow seek bar progress.
     */
    int shadowRadius = 2;
    SeekBar shadowRadiusSeekBar;
    /**
     * 1 means the blur seek bar reapplies blurStyle with blurRadius; 0 means the bar changes
     * nothing.
     */
    int blurMode = 0;
    /**
     * Blur radius for text stickers; the blur seek bar sets it to progress + 1, so it is at least
     * 1.
     */
    int blurRadius = 8;
    /**
     * Blur style last chosen by the normal, solid, inner or outer buttons; the blur seek bar
     * reapplies it.
     */
    BlurMaskFilter.Blur blurStyle = BlurMaskFilter.Blur.NORMAL;
    SeekBar blurSeekBar;
    LinearLayout textBlurView;
    LinearLayout textBlurViewBack;
    LinearLayout textPatternViewBack;
    TextView txtEmboss;
    TextView txtDeboss;
    TextView txtNormal;
    TextView txtOriginal;
    TextView txtSolid;
    TextView txtOuter;
    TextView txtInner;
    /**
     * Path of the last saved collage, set in saveImage and read by the ad callbacks when they open
     * the save screen.
     */
    String savedImagePath;
    /**
     * Non-null only between a successful ad load and the ad being dismissed or failing to show;
     * saveImage checks it to choose between the ad and the direct path.
     */
    private InterstitialAd interstitialAd;
    /**
     * Full display height in pixels from the default display's metrics.
     */
    private static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Looks up the platform dimension resource for the status bar; an identifier of 0 means it was
     * not found, and the height is then 0.
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Requests one interstitial ad. It is called only from onCreate and only when ads are enabled,
     * so after the ad is dismissed or fails, later saves go straight to the save screen.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.collage_save_screen_interstitial_placement), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Storing the ad is what makes saveImage take the ad path.
                        interstitialAd = ad;
                        // Navigation to the save screen happens in these callbacks, so the save
                        // screen opens only after the ad closes or fails to show.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Now launch the next activity
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                try {
                                    // Passes the stored path so the save screen can show and share
                                    // the saved file; a failure to start it is logged and reported
                                    // to Crashlytics.
                                    Intent intent = new Intent(activity, SaveAndShareActivity.class);
                                    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, savedImagePath);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Log the failure and go on to the save screen without the ad
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                Intent intent = new Intent(activity, SaveAndShareActivity.class);
                                intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, savedImagePath);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Log the success
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Leaving the field null sends every save straight to the save screen.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Inflates the custom tab layout into the tab container and gives the sticker tab strip an
     * icon per page.
     */
    private void setupTabs() {
        ViewGroup smartTabContainer = (ViewGroup) findViewById(R.id.tab);
        smartTabContainer.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, smartTabContainer, false));
        stickerPager = (ViewPager) findViewById(R.id.viewpager);
        stickerTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        LayoutInflater inflater = LayoutInflater.from(stickerTabLayout.getContext());
        stickerTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab view is a fresh ImageView inflated from custom_tab_icon.
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);
                // Positions 0 to 9 each get their own icon, matching the ten pages added in
                // showStickerTabs; any other position throws, so adding a page needs a new case
                // here.
                switch (position) {
                    case 0:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_a));
                        break;
                    case 1:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_b));
                        break;
                    case 2:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_c));
                        break;
                    case 3:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_d));
                        break;
                    case 4:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_e));
                        break;
                    case 5:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_f));
                        break;
                    case 6:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_g));
                        break;
                    case 7:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_h));
                        break;
                    case 8:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_i));
                        break;
                    case 9:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_j));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }

                return icon;
            }
        });

    }

    /**
     * Sets the spacing around each photo to size. For gridType 1 it edits frame margins: each edge
     * whose catalog margin equals photoPadding gets the full size, every other edge gets half. For
     * other grid types it pads every side of each container by size. Needs margins, frameParams or
     * photoContainers to hold at least imageCount entries.
     */
    private void applyPhotoBorder(int size) {
        for (int i = 0; i < imageCount; i++) {
            // A divisor of 2 halves an edge, 1 keeps it full. Example: size 10 with catalog
            // margins 6, 6, 3, 3 and photoPadding 6 gives margins 10, 10, 5, 5; with size 7 the
            // halved edges get 3 from integer division.
            int leftDiv = 2, topDiv = 2, rightDiv = 2, bottomDiv = 2;

            if (((Margin) margins.get(i)).getLeft() == photoPadding)
                leftDiv = 1;
            if (((Margin) margins.get(i)).getTop() == photoPadding)
                topDiv = 1;
            if (((Margin) margins.get(i)).getRight() == photoPadding)
                rightDiv = 1;
            if (((Margin) margins.get(i)).getBottom() == photoPadding)
                bottomDiv = 1;

            if (gridType == 1) {
                // The edited params must be set back on the view for the new margins to take
                // effect.
                frameParams[i].setMargins(size / leftDiv, size / topDiv, size / rightDiv, size / bottomDiv);
                frameViews[i].setLayoutParams(frameParams[i]);
            } else {
                photoContainers[i].setPadding(size, size, size, size);
            }
        }
    }

    /**
     * Builds the current grid inside frameContainer: inflates layoutRes, binds up to imageCount
     * photo views and frames by the id arrays, loads each photo, then sets up drag listeners,
     * margins and spacing. It adds to frameContainer without clearing it, so a caller changing
     * grids must remove the old views first, as onGridSelected does.
     */
    private void inflateGridLayout() {
        gridView = getLayoutInflater().inflate(layoutRes, frameContainer, false);
        frameContainer.addView(gridView);
        // mainFrame is looked up in the new layout each time, so background and spacing changes
        // reach the grid now on screen.
        mainFrame = (LinearLayout) gridView.findViewById(R.id.mainFrame);

        // Fresh arrays mean every slot starts unrotated with each new grid.
        rotations = new int[imageCount];
        photoViews = new PorterShapeImageView[imageCount];
        frameViews = new FrameLayout[imageCount];

        for (int i = 0; i < imageCount; i++) {
            rotations[i] = 0;
            photoViews[i] = (PorterShapeImageView) gridView.findViewById(photoViewIds[i]);
            frameViews[i] = (FrameLayout) gridView.findViewById(frameIds[i]);
            // The corner radius carries over from the current seek bar value.
            frameViews[i].setCornerRadius(cornerRadius);
        }
        for (int i = 0; i < imageCount; i++) {
            Bitmap bitmap = null;
            try {
                // Slot i shows imagePaths[i]; if loading throws, the bitmap stays null and the
                // view is left without an image.
                bitmap = new ImageLoader(this).setMode(0).load(new File((String) imagePaths.get(i)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            photoViews[i].setImageBitmap(bitmap);
            // The tag holds the file path of what the view shows; rotate, edit and drag swap read
            // it instead of imagePaths.
            photoViews[i].setTag(imagePaths.get(i));
            // Clicks go to onClick, which maps the view id to its slot index and opens the popup.
            photoViews[i].setOnClickListener(this);
        }

        // The params or containers must be captured before applyMargins, which reads whichever set
        // matches gridType.
        if (gridType == 1) {
            frameParams = new LinearLayout.LayoutParams[imageCount];
            for (int i = 0; i < imageCount; i++) {
                frameParams[i] = (LinearLayout.LayoutParams) frameViews[i].getLayoutParams();
            }
        } else {
            photoContainers = new RelativeLayout[imageCount];
            for (int i = 0; i < imageCount; i++) {
                photoContainers[i] = (RelativeLayout) gridView.findViewById(photoContainerIds[i]);
            }
        }

        // Drag listeners go on the new photo views; margins come from the catalog for this grid
        // title, then the saved spacing is applied to mainFrame.
        setupPhotoDragListeners();
        applyMargins(gridTitle);
        applyMainFramePadding(spaceWidth);
    }

    /**
     * Wires the text sticker tools: the blur and shadow seek bars, sticker click handling, effect
     * preview labels, the colour, shade, shadow, pattern and font lists, and the back buttons of
     * each text sub-panel. Needs findViews to have run, since every view it touches comes from
     * there.
     */
    private void setupListeners() {
        // Seven tool icons; their order is the position order onStickerSelected switches on.
        ArrayList icons = new ArrayList();
        icons.add(R.drawable.text_add_icon);
        icons.add(R.drawable.text_color_icon);
        icons.add(R.drawable.text_style_icon);
        icons.add(R.drawable.text_edit_icon);
        icons.add(R.drawable.text_shadow_icon);
        icons.add(R.drawable.text_pattern_btn);
        icons.add(R.drawable.text_bg_btn);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (activeSticker != null) {
                    // Outside blur mode the bar does nothing; emboss, deboss and original set
                    // blurMode to 0.
                    if (blurMode == 1) {
                        // Example: progress 0 gives radius 1 and progress 9 gives radius 10.
                        blurRadius = progress + 1;
                        // The sticker view is put on a software layer before the blur mask filter
                        // is drawn, as every blur and emboss button also does.
                        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        activeSticker.applyBlur(blurStyle, blurRadius);
                        stickerView.invalidate();
                        return;
                    }
                    return;
                }
                // Moving the bar with no text sticker chosen only shows the alert.
                Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
            }
        });
        shadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (activeSticker != null) {
                    // The shadow uses the stored shadowColor, so the colour last picked stays
                    // while the radius changes.
                    shadowRadius = progress;
                    activeSticker.applyShadow(shadowRadius, shadowColor);
                    stickerView.invalidate();
                }
            }
        });
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // Only text stickers become active; clicking a drawable sticker leaves
                // activeSticker unchanged.
                if (sticker instanceof TextSticker) {
                    stickerView.bringStickerToFront(sticker);
                    activeSticker = (TextSticker) sticker;
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }
        });
        // Each effect label is drawn with the same kind of mask filter as the effect it stands
        // for, so the buttons preview their result; each label gets a software layer first.
        txtEmboss.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // EmbossMaskFilter takes a light direction, ambient light, specular exponent and blur
        // radius; the deboss label uses a different direction and a higher specular value.
        EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8.0f, 7.0f);
        txtEmboss.getPaint().setMaskFilter(embossMaskFilter);
        txtDeboss.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        EmbossMaskFilter embossMaskFilter2 = new EmbossMaskFilter(new float[]{0.0f, -1.0f, 0.5f}, 0.8f, 13.0f, 7.0f);
        txtDeboss.getPaint().setMaskFilter(embossMaskFilter2);
        txtNormal.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
        txtNormal.getPaint().setMaskFilter(blurMaskFilter);
        txtSolid.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        BlurMaskFilter blurMaskFilter2 = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.SOLID);
        txtSolid.getPaint().setMaskFilter(blurMaskFilter2);
        txtInner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        BlurMaskFilter blurMaskFilter3 = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.INNER);
        txtInner.getPaint().setMaskFilter(blurMaskFilter3);
        txtOuter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        BlurMaskFilter blurMaskFilter4 = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.OUTER);
        txtOuter.getPaint().setMaskFilter(blurMaskFilter4);
        // Hue runs from 0 to 360 in steps of 10, 37 values, each added at saturations 0.25, 0.5
        // and 0.75 with full value, giving 111 colours in hue order.
        for (int i = 0; i <= 360; i += 10) {
            shadowColors.add(Integer.valueOf(hsvColor(i, 0.25f, 1.0f)));
            shadowColors.add(Integer.valueOf(hsvColor(i, 0.5f, 1.0f)));
            shadowColors.add(Integer.valueOf(hsvColor(i, 0.75f, 1.0f)));
        }
        colors = GridCatalog.getColors();
        fontColorAdapter = new ColorAdapter(activity, colors);
        // The text colour list starts with position 20 shown as selected, and the shade list
        // starts with the shades for position 0.
        fontColorAdapter.setSelectedPosition(20);
        fontColorRecycler.setAdapter(fontColorAdapter);
        fontShades = GridCatalog.getColorShades(0);
        fontShadeAdapter = new ColorAdapter(activity, fontShades);
        fontShadeRecycler.setAdapter(fontShadeAdapter);
        shadowColorAdapter = new ColorAdapter(activity, shadowColors);
        shadowColorRecycler.setAdapter(shadowColorAdapter);
        stickerAdapter = new StickerAdapter(activity, icons);
        stickerRecycler.setAdapter(stickerAdapter);
        fontPatternAdapter = new PatternAdapter(activity, patternImages);
        fontPatternRecycler.setAdapter(fontPatternAdapter);
        fontProvider = new FontProvider(getResources());
        fontNames = fontProvider.getFontNames();
        fontAdapter = new FontAdapter(this, fontNames, fontProvider);
        fontListRecycler.setAdapter(fontAdapter);
        // A font tap sets the typeface looked up by the name at that position, then marks the
        // position as selected.
        fontListRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (activeSticker == null) {
                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                activeSticker.setTypeface(fontProvider.getTypeface((String) fontNames.get(position)));
                stickerView.invalidate();
                fontAdapter.setSelectedPosition(position);
            }
        }));
        fontShadeRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (activeSticker == null) {
                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // A shade sets the sticker colour directly; the base colour list's selection is
                // not changed.
                activeSticker.setColor(((Integer) fontShades.get(position)).intValue());
                stickerView.invalidate();
                fontShadeAdapter.setSelectedPosition(position);
            }
        }));
        fontColorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (activeSticker == null) {
                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The colour goes on the sticker first; the shade list is then rebuilt for this
                // position unless the colour is white or black.
                activeSticker.setColor(((Integer) colors.get(position)).intValue());
                stickerView.invalidate();
                fontColorAdapter.setSelectedPosition(position);
                // Shades are only rebuilt for colours other than white and black.
                if (((Integer) colors.get(position)).intValue() != Color.parseColor("#ffffff") && ((Integer) colors.get(position)).intValue() != Color.parseColor("#000000")) {
                    // A new adapter is built because fontShades is now a different list.
                    fontShades = GridCatalog.getColorShades(position);
                    fontShadeAdapter = new ColorAdapter(activity, fontShades);
                    fontShadeRecycler.setAdapter(fontShadeAdapter);
                }
            }
        }));
        shadowColorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (activeSticker == null) {
                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The colour is stored so the shadow seek bar reuses it.
                shadowColor = ((Integer) shadowColors.get(position)).intValue();
                // A shadow colour switches the sticker view back to a hardware layer, as
                // originalFontSticker does.
                stickerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                activeSticker.applyShadow(shadowRadius, shadowColor);
                stickerView.invalidate();
                shadowColorAdapter.setSelectedPosition(position);
            }
        }));
        fontPatternRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (activeSticker == null) {
                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The pattern resource is decoded on each tap and handed to the sticker together
                // with this activity.
                activeSticker.applyPattern(activity, BitmapFactory.decodeResource(getResources(), patternImages[position]));
                stickerView.invalidate();
                fontPatternAdapter.setSelectedPosition(position);
            }
        }));
        // Each back button hides its text sub-panel and shows fontPanel again; the show methods
        // below do the reverse.
        colorBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorView.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
            }
        });
        textShadowViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textShadowView.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
            }
        });

        textBlurViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textBlurView.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
            }
        });

        fontBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontView.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
            }
        });
        textPatternViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPatternView.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Opaque colour (alpha 255) from hue in degrees and saturation and value from 0 to 1.
     */
    public static int hsvColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Shows the grid panel first, then fills the bottom bar, the background colour and shade
     * lists, the pattern categories, the frames and the ratios. Needs findViews first, because
     * every recycler here comes from there.
     */
    private void setupAdapters() {
        setBottomVisibility(AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE,
                AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE);
        // Eight bottom-bar icons; their order is the position order onItemSelected switches on.
        int[] bottomIcons = {R.drawable.grid_btn, R.drawable.adjust_btn, R.drawable.bg_btn,
                R.drawable.saturation_btn, R.drawable.frame_btn, R.drawable.sticker_btn,
                R.drawable.text_btn, R.drawable.ratio_btn};
        bottomAdapter = new BottomImageAdapter(activity, bottomIcons);
        bottomRecycler.setAdapter(bottomAdapter);
        // The background colour list starts with position 19 shown as selected, and its shades
        // start with the shades for position 0.
        gridColorAdapter = new ColorAdapter(activity, GridCatalog.getColors());
        gridColorAdapter.setSelectedPosition(19);
        gridColorRecycler.setAdapter(gridColorAdapter);
        gridShades = GridCatalog.getColorShades(0);
        gridShadeAdapter = new ColorAdapter(activity, gridShades);
        gridShadeRecycler.setAdapter(gridShadeAdapter);
        patternCategoryAdapter = new PatternCategoryAdapter(activity, GridCatalog.getPatternCategories());
        patternRecycler.setAdapter(patternCategoryAdapter);
        frames.clear();
        frames = GridCatalog.getFrames();
        frameAdapter = new FrameAdapter(activity, frames);
        frameRecycler.setAdapter(frameAdapter);
        ratioList.clear();
        ratioList = GridCatalog.getRatios();
        ratioAdapter = new RatioListAdapter(activity, ratioList);
        ratioRecycler.setAdapter(ratioAdapter);
    }

    /**
     * Loads the catalog margins for a grid title. For gridType 1 they become each frame's margins;
     * otherwise every container gets photoPadding on all sides and the catalog values only matter
     * later to applyPhotoBorder.
     */
    private void applyMargins(int title) {
        margins.clear();
        margins = GridCatalog.getMargins(title);
        if (gridType == 1) {
            for (int i = 0; i < imageCount; i++) {
                frameParams[i].setMargins(((Margin) margins.get(i)).getLeft(), ((Margin) margins.get(i)).getTop(),
                        ((Margin) margins.get(i)).getRight(), ((Margin) margins.get(i)).getBottom());
                frameViews[i].setLayoutParams(frameParams[i]);
            }
            return;
        }
        for (int i = 0; i < imageCount; i++) {
            photoContainers[i].setPadding(photoPadding, photoPadding, photoPadding, photoPadding);
        }
    }

    /**
     * Looks up every view, sets layout managers, and registers this activity for the three grid
     * seek bars; it must run before setupAdapters, setupColorRecyclers and setupListeners.
     */
    private void findViews() {
        this.saveButton = (Button) findViewById(R.id.btn_save);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        this.frameContainer = (LinearLayout) findViewById(R.id.mainFrameLayout);
        this.captureLayout = (LinearLayout) findViewById(R.id.captureLayout);
        this.captureParams = (LinearLayout.LayoutParams) this.captureLayout.getLayoutParams();
        // The capture area starts as a square of the screen width, e.g. 1080 × 1080 on a 1080 px
        // wide screen.
        this.captureParams.width = this.screenWidth;
        this.captureParams.height = this.screenWidth;
        this.bottomRecycler = (RecyclerView) findViewById(R.id.recyclerViewBottom);
        this.bottomLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.bottomRecycler.setLayoutManager(this.bottomLayoutManager);
        this.gridRecycler = (RecyclerView) findViewById(R.id.recyclerViewGrid);
        this.gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.gridRecycler.setLayoutManager(this.gridLayoutManager);
        this.layoutGridMain = (LinearLayout) findViewById(R.id.layout_grid_main);
        this.layoutPatternMain = (LinearLayout) findViewById(R.id.layout_pattern_main);
        this.layoutColorMain = (LinearLayout) findViewById(R.id.layout_color_main);
        this.layoutBorderMain = (LinearLayout) findViewById(R.id.layout_border_main);
        this.layoutRatioMain = (LinearLayout) findViewById(R.id.layout_ratio_main);
        this.layoutFrameBorderMain = (LinearLayout) findViewById(R.id.layout_frameborder_main);
        this.layoutTextMain = (LinearLayout) findViewById(R.id.layout_text_main);
        this.borderSeekBar = (SeekBar) findViewById(R.id.mBorderSeekBar);
        this.borderSeekBar.setOnSeekBarChangeListener(this);
        this.cornerSeekBar = (SeekBar) findViewById(R.id.mCornerSeekbar);
        this.cornerSeekBar.setOnSeekBarChangeListener(this);
        this.spaceSeekBar = (SeekBar) findViewById(R.id.mSpaceSeekbar);
        this.spaceSeekBar.setOnSeekBarChangeListener(this);
        this.gridColorRecycler = (RecyclerView) findViewById(R.id.grid_color);
        this.gridColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.gridColorRecycler.setLayoutManager(this.gridColorLayoutManager);
        this.gridShadeRecycler = (RecyclerView) findViewById(R.id.grid_color1);
        this.gridShadeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.gridShadeRecycler.setLayoutManager(this.gridShadeLayoutManager);
        this.ratioRecycler = (RecyclerView) findViewById(R.id.recyclerViewRatio);
        this.ratioLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.ratioRecycler.setLayoutManager(this.ratioLayoutManager);
        this.patternRecycler = (RecyclerView) findViewById(R.id.recyclerViewPattern);
        this.patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.patternRecycler.setLayoutManager(this.patternLayoutManager);
        this.patternSubRecycler = (RecyclerView) findViewById(R.id.recyclerViewPatternSub);
        this.patternSubLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.patternSubRecycler.setLayoutManager(this.patternSubLayoutManager);
        this.patternSubLayout = (LinearLayout) findViewById(R.id.subPattern);
        this.goBackFromPatternView = (LinearLayout) findViewById(R.id.goBackFromPattern);
        this.frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        this.frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.frameRecycler.setLayoutManager(this.frameLayoutManager);
        this.borderRelative = (RelativeLayout) findViewById(R.id.borderRelative);
        this.stickerCross = (LinearLayout) findViewById(R.id.stickerCross);
        this.stickerCheck = (LinearLayout) findViewById(R.id.stickerCheck);
        this.stickerCount = (TextView) findViewById(R.id.stickerCount);
        this.mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // The editor starts visible and the sticker picker hidden; onBackPressed uses that picker
        // visibility to decide what Back does.
        this.mainLayout.setVisibility(View.VISIBLE);
        this.stickerFullLayout = (LinearLayout) findViewById(R.id.stickerFullLayout);
        this.stickerFullLayout.setVisibility(View.GONE);
        // The sticker view starts white, unlocked and constrained; saveImage locks it while
        // capturing.
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
        this.stickerRecycler = (RecyclerView) findViewById(R.id.recyclerMainView);
        this.stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.stickerRecycler.setLayoutManager(this.stickerLayoutManager);
        this.fontColorRecycler = (RecyclerView) findViewById(R.id.font_color);
        this.fontColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.fontColorRecycler.setLayoutManager(this.fontColorLayoutManager);
        this.fontShadeRecycler = (RecyclerView) findViewById(R.id.font_color1);
        this.fontShadeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.fontShadeRecycler.setLayoutManager(this.fontShadeLayoutManager);
        this.shadowColorRecycler = (RecyclerView) findViewById(R.id.font_shadow_color);
        this.shadowColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.shadowColorRecycler.setLayoutManager(this.shadowColorLayoutManager);
        this.fontPatternRecycler = (RecyclerView) findViewById(R.id.font_pattern_list);
        this.fontPatternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.fontPatternRecycler.setLayoutManager(this.fontPatternLayoutManager);
        this.fontListRecycler = (RecyclerView) findViewById(R.id.font_list);
        this.fontListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.fontListRecycler.setLayoutManager(this.fontListLayoutManager);
        this.fontPanel = (LinearLayout) findViewById(R.id.linearFontView);
        this.fontBackButton = (LinearLayout) findViewById(R.id.text_font_view_back);
        this.fontView = (LinearLayout) findViewById(R.id.text_font_view);
        this.colorBackButton = (LinearLayout) findViewById(R.id.text_color_view_back);
        this.colorView = (LinearLayout) findViewById(R.id.text_color_view);
        this.textShadowViewBack = (LinearLayout) findViewById(R.id.text_shadow_view_back);
        this.textShadowView = (LinearLayout) findViewById(R.id.text_shadow_view);
        this.shadowRadiusSeekBar = (SeekBar) findViewById(R.id.radiusSeekbar);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurFontStickerSeekbar);
        this.textBlurView = (LinearLayout) findViewById(R.id.text_blur_view);
        this.textBlurViewBack = (LinearLayout) findViewById(R.id.text_blur_view_back);
        this.textPatternView = (LinearLayout) findViewById(R.id.text_pattern_view);
        this.textPatternViewBack = (LinearLayout) findViewById(R.id.text_pattern_view_back);
        this.txtOriginal = (TextView) findViewById(R.id.txtOriginal);
        this.txtEmboss = (TextView) findViewById(R.id.txtEmboss);
        this.txtDeboss = (TextView) findViewById(R.id.txtDeboss);
        this.txtNormal = (TextView) findViewById(R.id.txtNormal);
        this.txtSolid = (TextView) findViewById(R.id.txtSolid);
        this.txtInner = (TextView) findViewById(R.id.txtInner);
        this.txtOuter = (TextView) findViewById(R.id.txtOuter);
    }

    /**
     * The home-as-up button reaches onOptionsItemSelected, which runs onBackPressed; the title
     * comes from the custom TextView in the toolbar.
     */
    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        this.toolbarTitle = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        this.toolbarTitle.setText(getResources().getString(R.string.GridActivity_Title));
    }

    /**
     * The argument order is grid, border, pattern, frame, text, ratio, colour, which differs from
     * the order of the assignments below.
     */
    private void setBottomVisibility(int grid, int border, int pattern, int frame, int text, int ratio, int color) {
        this.layoutGridMain.setVisibility(grid);
        this.layoutPatternMain.setVisibility(pattern);
        this.layoutColorMain.setVisibility(color);
        this.layoutBorderMain.setVisibility(border);
        this.layoutRatioMain.setVisibility(ratio);
        this.layoutTextMain.setVisibility(text);
        this.layoutFrameBorderMain.setVisibility(frame);
    }

    /**
     * Wires background colour and shade picks, ratio, pattern and frame choices, the sticker
     * picker's confirm and cancel buttons, and the save button.
     */
    private void setupColorRecyclers() {
        this.gridShadeRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A shade makes the background a plain colour again and stores it for
                // onGridSelected.
                GridActivity.this.fillType = 0;
                GridActivity.this.backgroundFill = ((Integer) gridShades.get(position)).intValue();
                mainFrame.setBackgroundColor((Integer) gridShades.get(position));
                gridShadeAdapter.setSelectedPosition(position);
            }
        }));
        this.gridColorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position is read against the colors field; the shade list is rebuilt only for
                // colours other than white and black.
                mainFrame.setBackgroundColor(((Integer) GridActivity.this.colors.get(position)).intValue());
                gridColorAdapter.setSelectedPosition(position);
                GridActivity.this.fillType = 0;
                GridActivity.this.backgroundFill = ((Integer) colors.get(position)).intValue();
                // White and black have no shade list, so picking either leaves the previous shades
                // in place.
                if (((Integer) colors.get(position)).intValue() != Color.parseColor("#ffffff") && ((Integer) colors.get(position)).intValue() != Color.parseColor("#000000")) {
                    gridShades = GridCatalog.getColorShades(position);
                    gridShadeAdapter = new ColorAdapter(activity, gridShades);
                    gridShadeRecycler.setAdapter(gridShadeAdapter);
                }
            }
        }));
        this.ratioRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this.activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selected tag is the position as text, which the adapter uses to mark the
                // chosen ratio.
                GridActivity.this.applySizeRatio(position);
                ratioAdapter.setSelectedTag(String.valueOf(position));
                ratioAdapter.notifyDataSetChanged();
            }
        }));
        this.goBackFromPatternView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patternSubLayout.setVisibility(View.GONE);
                patternRecycler.setVisibility(View.VISIBLE);
            }
        });
        this.patternRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this.activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the sub list for a category and hides the category list; patternCategory
                // is stored so sub-list clicks and grid changes know which images and tiling to
                // use.
                patternSubAdapter = new PatternSubListAdapter(activity, GridCatalog.getPatternSubImages(position));
                patternSubRecycler.setAdapter(patternSubAdapter);
                patternSubLayout.setVisibility(View.VISIBLE);
                patternRecycler.setVisibility(View.GONE);
                patternCategory = position;
                patternCategoryAdapter.setSelectedTag(String.valueOf(position));
                patternCategoryAdapter.notifyDataSetChanged();
            }
        }));
        this.patternSubRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this.activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int[] patternSubImages = GridCatalog.getPatternSubImages(patternCategory);
                // The image is decoded from the current category's sub list at the tapped
                // position.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), patternSubImages[position]);
                BitmapDrawable background = new BitmapDrawable(bitmap);
                // Category 0 patterns are stretched over the frame; all other categories repeat in
                // both directions.
                if (patternCategory != 0) {
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                mainFrame.setBackgroundDrawable(background);
                // fillType 1 marks backgroundFill as holding the pattern's drawable resource id, so
                // onGridSelected can decode it again for a new grid.
                fillType = 1;
                backgroundFill = patternSubImages[position];
                patternSubAdapter.setSelectedTag(String.valueOf(position));
                patternSubAdapter.notifyDataSetChanged();
            }
        }));
        this.frameRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this.activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 removes the border by setting the transparent background; other
                // positions use the frame's image.
                if (position == 0) {
                    borderRelative.setBackgroundResource(R.drawable.transparent_background);
                } else {
                    borderRelative.setBackgroundResource(((Frame) frames.get(position)).getImage());
                }
                frameAdapter.setSelectedTag(String.valueOf(position));
                frameAdapter.notifyDataSetChanged();
            }
        }));
        this.stickerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks all 392 entries LoadStickersTask creates and adds a drawable sticker for
                // each one marked selected, looking up the drawable by its stored name in this
                // package; the list must hold those 392 entries.
                for (int i = 0; i <= 391; i++) {
                    if (((StickerData) MainActivity.selectedStickers.get(i)).isSelected()) {
                        GridActivity.this.stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(GridActivity.this.getApplicationContext(), GridActivity.this.getResources().getIdentifier(((StickerData) MainActivity.selectedStickers.get(i)).getName(), "drawable", GridActivity.this.getPackageName()))));
                    }
                }
                // After adding, the picker closes and the selection list is rebuilt, so no pick
                // carries over.
                GridActivity.this.resetStickers();
            }
        });
        this.stickerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridActivity.this.resetStickers();
            }
        });
        // Saving is started only from this button.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridActivity.this.saveImage();
            }
        });
    }

    /**
     * Shows the loading dialog for 1000 ms before showing the ad. The save screen is not opened
     * here; it opens from onAdDismissedFullScreenContent or onAdFailedToShowFullScreenContent. If
     * interstitialAd was cleared during the delay, nothing is shown after the dialog closes.
     */
    private void showInterstitialThenSave() {
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConstants.dismissDialog(loadingDialog);
                if (interstitialAd != null) {
                    interstitialAd.show(GridActivity.this);
                }
            }
        }, 1000);
    }

    /**
     * Shows the full-screen sticker picker in place of the editor and gives it ten StickerFragment
     * pages; the tab icons from setupTabs cover exactly these ten positions. A new adapter is
     * built each time the picker opens.
     */
    public void showStickerTabs() {
        this.stickerFullLayout.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
        FragmentPagerItems pages = new FragmentPagerItems(this.activity);
        pages.add(FragmentPagerItem.of("Fragment_Sticker1", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker2", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker3", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker4", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker5", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker6", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker7", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker8", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker9", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker10", StickerFragment.class));
        this.stickerPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        this.stickerTabLayout.setViewPager(this.stickerPager);
    }

    /**
     * Adds a text sticker on a transparent background and makes it the active sticker, so the
     * styling tools act on it at once.
     */
    public void addTextSticker(String text) {

        Drawable transparentBackground = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
        this.textSticker = new TextSticker(getApplicationContext());
        this.textSticker.setBackgroundDrawable(transparentBackground);
        this.textSticker.setText(text);
        // refresh is called after setText so the sticker takes the new text's size before it is
        // added.
        this.textSticker.refresh();
        this.stickerView.addSticker(this.textSticker);
        this.activeSticker = this.textSticker;
    }

    /**
     * Opens the photo action popup for one slot. The slot index is stored first because the
     * rotate, edit and replace handlers and onActivityResult read it later.
     */
    public void showGridPopup(View view, int index) {
        this.selectedIndex = index;
        final QuickPopup popup = new QuickPopup(this.activity);
        popup.setLayout(R.layout.quickpopup).setPopupColor(getResources().getColor(R.color.Popup_Color)).setAnchor(view).setAnimationTranslate(1, 1000, -800.0f, 100.0f, -50.0f, 50.0f, 0.0f).setAlphaAnimation(400, 1.0f, 0.0f).setGravity(Gravity.NO_GRAVITY).setFocusable(true).setOutsideTouchable(false).setPopupMargin(24, 24).setDimColor(Color.parseColor("#66444444"));
        int displayHeight = getScreenHeight(this.activity);
        int statusBarHeight = getStatusBarHeight(getApplicationContext());
        int screenHeightWithoutStatusBar = displayHeight - statusBarHeight;
        if (popup.getDialog() != null) {
            // The popup window sits just under the status bar and fills the rest of the screen.
            // Example: a 1920 px display with a 63 px status bar gives a window 1857 px tall
            // starting at y 63.
            WindowManager.LayoutParams params = popup.getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.y = statusBarHeight;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = screenHeightWithoutStatusBar;
            popup.getDialog().getWindow().setAttributes(params);
        }
        popup.show();
        if (popup.getDialog() != null) {
            LinearLayout picChange = (LinearLayout) popup.getDialog().findViewById(R.id.btnPicChange);
            LinearLayout close = (LinearLayout) popup.getDialog().findViewById(R.id.btnClose);
            LinearLayout edit = (LinearLayout) popup.getDialog().findViewById(R.id.btnEdit);
            ((LinearLayout) popup.getDialog().findViewById(R.id.btnRotate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the file named by the view's tag again and rotates it by the running
                    // total, so each tap starts from the unrotated file; e.g. the third tap
                    // rotates the file by 270 degrees.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoViews[selectedIndex].getTag().toString());
                    bitmap = ImageUtils.rotate(bitmap, rotations[selectedIndex] += 90);
                    photoViews[selectedIndex].setImageBitmap(bitmap);
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), PhotoEditingActivity.class);
                    intent.putExtra(AppConstants.EXTRA_EDIT_PATH, photoViews[selectedIndex].getTag().toString());
                    // Request code 6 is handled by the edit branch of onActivityResult.
                    startActivityForResult(intent, 6);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    if (popup.getDialog().isShowing()) {
                        popup.dismiss();
                    }
                }
            });
            picChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // Request code 1 is handled by the replace branch of onActivityResult, which
                    // reads the picked image's URI.
                    startActivityForResult(photoPickerIntent, 1);
                    if (popup.getDialog().isShowing()) {
                        popup.dismiss();
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                }
            });
        }
    }

    public void showTextPatternView() {
        this.textPatternView.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
    }

    /**
     * Resizes the capture area from the screen width. With a 1080 px wide screen: 0 gives 1080 ×
     * 1080, 1 gives 1080 × 720, 2 gives 720 × 1080, 3 gives 1080 × 810, 4 gives 810 × 1080, 5
     * gives 1080 × 540 and 6 gives 540 × 1080. Any other position returns before the layout is
     * touched.
     */
    public void applySizeRatio(int position) {
        switch (position) {
            case 0:
                this.captureParams.width = this.screenWidth;
                this.captureParams.height = this.screenWidth;
                break;
            case 1:
                this.captureParams.width = this.screenWidth;
                this.captureParams.height = (this.captureParams.width * 2) / 3;
                break;
            case 2:
                this.captureParams.width = (this.screenWidth * 2) / 3;
                this.captureParams.height = this.screenWidth;
                break;
            case 3:
                this.captureParams.width = this.screenWidth;
                this.captureParams.height = (this.captureParams.width * 3) / 4;
                break;
            case 4:
                this.captureParams.width = (this.screenWidth * 3) / 4;
                this.captureParams.height = this.screenWidth;
                break;
            case 5:
                this.captureParams.width = this.screenWidth;
                this.captureParams.height = (this.captureParams.width * 1) / 2;
                break;
            case 6:
                this.captureParams.width = (this.screenWidth * 1) / 2;
                this.captureParams.height = this.screenWidth;
                break;
            default:
                return;
        }
        // The changed params are set back so the layout is redone with the new size.
        this.captureLayout.setLayoutParams(this.captureParams);
        this.captureLayout.invalidate();
    }

    /**
     * Pads mainFrame evenly as the spacing between the grid and its edge; before the first grid is
     * inflated mainFrame is null and nothing happens.
     */
    public void applyMainFramePadding(int padding) {
        try {
            if (mainFrame != null) {
                mainFrame.setPadding(padding, padding, padding, padding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTextShadowView() {
        this.textShadowView.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
    }

    /**
     * Shows the given text in the picker's selected-sticker counter.
     */
    public void setStickerCount(String counter) {
        this.stickerCount.setText(counter);
    }

    /**
     * Leaves the sticker picker and rebuilds the selection list. The counter label and
     * MainActivity.selectedStickerCount go back to 0.
     */
    public void resetStickers() {
        this.stickerFullLayout.setVisibility(View.GONE);
        this.mainLayout.setVisibility(View.VISIBLE);
        this.stickerCount.setText("0");
        MainActivity.selectedStickerCount = 0;
        new LoadStickersTask().execute();
    }

    public void showTextFontView() {
        this.fontView.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
    }

    /**
     * Switches the bottom panel for a bottom-bar position. Position 3 shows the frame border and
     * colour panels together, 4 shows only the frame border panel, and 5 opens the sticker picker
     * without changing the panels; other positions do nothing.
     */
    @Override
    public void onItemSelected(int item) {
        switch (item) {
            case 0:
                setBottomVisibility(AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE,
                        AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE);
                return;
            case 1:
                setBottomVisibility(AppConstants.HIDDEN_STATE, AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE,
                        AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE);
                return;
            case 2:
                setBottomVisibility(AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.VISIBLE_STATE,
                        AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE);
                return;
            case 3:
                setBottomVisibility(AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE,
                        AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.VISIBLE_STATE);
                return;
            case 4:
                setBottomVisibility(AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE,
                        AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE);
                return;
            case 5:
                showStickerTabs();
                return;
            case 6:
                setBottomVisibility(AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE,
                        AppConstants.HIDDEN_STATE, AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE);
                return;
            case 7:
                setBottomVisibility(AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE,
                        AppConstants.HIDDEN_STATE, AppConstants.HIDDEN_STATE, AppConstants.VISIBLE_STATE, AppConstants.HIDDEN_STATE);
                return;
            default:
                return;
        }
    }

    /**
     * Captures captureLayout, scales it, saves it under the save_image_name_2 string, then goes to
     * the ad or straight to the save screen. Any exception in these steps, including a null
     * drawing cache, ends in the catch, which unlocks the stickers and shows a snackbar.
     */
    public void saveImage() {
        try {
            // The sticker view stays locked while the capture is drawn. It is unlocked once the
            // image is saved and handed to the ad or the save screen, or once the save fails.
            if (!this.stickerView.isLocked()) {
                this.stickerView.setLocked(true);
            }
            this.captureLayout.setDrawingCacheEnabled(true);
            // The drawing cache holds what captureLayout shows, stickers and border included.
            Bitmap bitmap = this.captureLayout.getDrawingCache();
            int newHeight = 1000;
            int newWidth = 1000;
            float aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            // At 1000 px wide or more the size is kept; below that the longer side is scaled to
            // 1000. Example: 720 × 1080 becomes 667 × 1000, and 900 × 600 becomes 1000 × 667.
            if (bitmap.getWidth() >= 1000) {
                newWidth = bitmap.getWidth();
                newHeight = bitmap.getHeight();
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                newWidth = Math.round(1000.0f * aspectRatio);
            } else {
                newHeight = Math.round(1000.0f / aspectRatio);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(((float) newWidth) / ((float) bitmap.getWidth()), ((float) newHeight) / ((float) bitmap.getHeight()));

            // The scale matrix is applied while copying the whole cache into a new bitmap, with
            // filtering on.
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            savedImagePath = ImageSaver.save(this.activity, finalBitmap, getResources().getString(R.string.save_image_name_2));
            // With a loaded ad, the save screen opens from the ad callbacks; without one it opens
            // here.
            if (interstitialAd != null) {
                showInterstitialThenSave();
            } else {
                try {
                    Intent intent = new Intent(this.activity, SaveAndShareActivity.class);
                    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, savedImagePath);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (this.stickerView.isLocked()) {
                this.stickerView.setLocked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.stickerView.setLocked(false);
            Snackbar.make(this.captureLayout, "Image not saved", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads two photos on a background thread and then shows firstBitmap in firstView and
     * secondBitmap in secondView. The drop handler passes the target's path with the dragged view
     * and the dragged path with the target view, so the two images trade places.
     */
    public class SwapImagesTask extends AsyncTask<String, Void, Void> {
        Bitmap firstBitmap;
        PorterShapeImageView firstView;
        String firstPath;
        Bitmap secondBitmap;
        PorterShapeImageView secondView;
        String secondPath;
        ProgressDialog progressDialog;

        public SwapImagesTask(String firstPath, String secondPath, PorterShapeImageView firstView, PorterShapeImageView secondView) {
            this.firstPath = firstPath;
            this.secondPath = secondPath;
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the grid stays blocked until both loads finish.
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... strings) {

            try {
                // A load that throws leaves its bitmap null, and the matching view is then set to
                // no image.
                firstBitmap = new ImageLoader(activity).setMode(0).load(new File(firstPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                secondBitmap = new ImageLoader(activity).setMode(0).load(new File(secondPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so the views and the dialog are touched there.
            firstView.setImageBitmap(firstBitmap);
            secondView.setImageBitmap(secondBitmap);
            progressDialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Refills the shared MainActivity.selectedStickers list with unselected entries named s0 to
     * s391, 392 in all. Clearing happens in onPreExecute on the main thread, before the background
     * fill starts.
     */
    public static class LoadStickersTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            MainActivity.selectedStickers.clear();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... strings) {

            try {
                for (int i = 0; i <= 391; i++) {
                    MainActivity.selectedStickers.add(new StickerData("s" + i, false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the image path list from the intent extras, loads the grid choices for that count and
     * makes the first grid current. Needs the extras to be present and the catalog to return at
     * least one grid; inflateGridLayout relies on the fields it sets.
     */
    public void loadGridData() {
        this.imagePaths = getIntent().getExtras().getStringArrayList(AppConstants.EXTRA_IMAGE_LIST);
        this.imageCount = this.imagePaths.size();
        this.grids.clear();
        this.grids = GridCatalog.getGrids(this.imageCount);
        this.gridAdapter = new GridAdapter(this.activity, this.grids);
        this.gridRecycler.setAdapter(this.gridAdapter);
        this.layoutRes = ((Grid) this.grids.get(0)).getLayout();
        this.gridTitle = ((Grid) this.grids.get(0)).getTitle();
        this.gridType = ((Grid) this.grids.get(0)).getType();
    }

    /**
     * Asks for 2 to 100 characters of text; the input callback adds a new text sticker, and the
     * positive button only closes the dialog.
     */
    public void showTextInputDialog() {
        new MaterialDialog.Builder(this.activity).title("Set Text").inputType(8289).inputRange(2, 100).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).negativeText("Cancel").positiveText("Set").input("", "", false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                addTextSticker(input.toString());
            }
        }).show();
    }

    /**
     * Positions follow the icon order built in setupListeners: add text, colour, font, edit,
     * shadow, blur, pattern.
     */
    @Override
    public void onStickerSelected(int position) {
        switch (position) {
            case 0:
                showTextInputDialog();
                return;
            case 1:
                showTextColorView();
                return;
            case 2:
                showTextFontView();
                return;
            case 3:
                editStickerText();
                return;
            case 4:
                showTextShadowView();
                return;
            case 5:
                showBlurView();
                return;
            case 6:
                showTextPatternView();
                return;
            default:
                return;
        }
    }

    public void showBlurView() {
        this.textBlurView.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
    }

    public void showTextColorView() {
        this.colorView.setVisibility(View.VISIBLE);
        this.fontPanel.setVisibility(View.GONE);
    }

    /**
     * Setup order matters: views are found before adapters and listeners, and grid data is loaded
     * before the grid is inflated. The ad is requested only when AdConfigManager allows it, and
     * the sticker list is built before the picker can be used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        loadingDialog = new SpotsDialog(this, "Showing ADS...", R.style.Custom);
        // Gives text shadows a starting colour before any shadow colour is picked.
        shadowColor = getResources().getColor(R.color.BG_Color);
        setupToolbar();
        findViews();
        setupAdapters();
        setupColorRecyclers();
        loadGridData();
        inflateGridLayout();
        if (AdConfigManager.getInstance(this).isAdEnabled()) {
            loadInterstitialAd();
        }
        setupTabs();
        new LoadStickersTask().execute();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the grid: empties frameContainer, switches to the chosen layout and inflates it,
     * then puts back the stored background, corner radius and border width. Spacing comes back
     * inside inflateGridLayout through spaceWidth.
     */
    @Override
    public void onGridSelected(int position) {
        this.frameContainer.removeAllViews();
        this.layoutRes = ((Grid) this.grids.get(position)).getLayout();
        this.gridTitle = ((Grid) this.grids.get(position)).getTitle();
        this.gridType = ((Grid) this.grids.get(position)).getType();
        inflateGridLayout();
        // For a pattern, backgroundFill is a drawable id and is decoded again, tiled unless the
        // last category was 0.
        if (this.fillType == 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), this.backgroundFill);
            BitmapDrawable background = new BitmapDrawable(bitmap);
            if (this.patternCategory != 0) {
                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            this.mainFrame.setBackgroundDrawable(background);
        } else {
            this.mainFrame.setBackgroundColor(this.backgroundFill);
        }
        // Each frame is invalidated after the radius is set so it redraws with it.
        for (int i = 0; i < this.imageCount; i++) {
            this.frameViews[i].setCornerRadius(this.cornerRadius);
            this.frameViews[i].invalidate();
        }
        applyPhotoBorder(this.borderWidth);
    }

    /**
     * Only the home button is handled; it goes through onBackPressed, so the exit confirmation or
     * picker close applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    /**
     * Routes the three grid seek bars by view id; each value is stored before being applied so
     * onGridSelected can restore it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.mBorderSeekBar) {
            this.borderWidth = progress;
            applyPhotoBorder(progress);
        } else if (seekBar.getId() == R.id.mCornerSeekbar) {
            this.cornerRadius = progress;
            for (int i = 0; i < this.imageCount; i++) {
                this.frameViews[i].setCornerRadius(this.cornerRadius);
                this.frameViews[i].invalidate();
            }
        } else if (seekBar.getId() == R.id.mSpaceSeekbar) {
            this.spaceWidth = progress;
            applyMainFramePadding(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Gives every photo view drag-and-drop swapping: a long press starts a drag whose local state
     * is the pressed view, and dropping on another photo swaps the two pictures.
     */
    public void setupPhotoDragListeners() {
        for (int i = 0; i < this.photoViews.length; i++) {
            this.photoViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The pressed view is passed as local state so the drop target can find the
                    // source view.
                    v.startDrag(ClipData.newPlainText("test", "drag:"), new ImageDragShadow(v), v, 0);
                    return true;
                }
            });
            this.photoViews[i].setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    final PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
                    final PorterShapeImageView targetView = (PorterShapeImageView) v;
                    switch (event.getAction()) {
                        case DragEvent.ACTION_DRAG_STARTED:
                            // A view turns down its own drag, so dropping a photo onto itself
                            // produces no drop on it.
                            return draggedView != targetView;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            return true;
                        case DragEvent.ACTION_DROP:
                            // Swap the two photos' paths, reload both and reset their rotations
                            final String targetPath = targetView.getTag().toString();
                            final String sourcePath = draggedView.getTag().toString();
                            targetView.setTag(sourcePath);
                            draggedView.setTag(targetPath);
                            new SwapImagesTask(targetPath, sourcePath, draggedView, targetView).execute();
                            // The rotation reset runs on the AsyncTask executor and matches
                            // the two slots by their views, as imagePaths keeps the order
                            // from before any swap.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Slots are matched by view, as only the tags changed and
                                    // imagePaths still lists the paths in their first order.
                                    for (int i = 0; i < imagePaths.size(); i++) {
                                        if (photoViews[i] == targetView || photoViews[i] == draggedView) {
                                            rotations[i] = 0;
                                        }
                                    }
                                }
                            });
                            return true;
                        case DragEvent.ACTION_DRAG_ENDED:
                            // When no drop succeeded, the dragged view reloads the file named by
                            // its tag.
                            if (!event.getResult()) {
                                Bitmap bitmap = null;
                                String path = draggedView.getTag().toString();
                                try {
                                    bitmap = new ImageLoader(activity).setMode(0).load(new File(path));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                draggedView.setImageBitmap(bitmap);
                            }
                            return true;
                        case DragEvent.ACTION_DRAG_ENTERED:
                        case DragEvent.ACTION_DRAG_EXITED:
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    /**
     * Opens the text dialog prefilled with the active sticker's text and replaces it with the
     * input; with no active sticker it only shows the alert.
     */
    public void editStickerText() {
        if (this.activeSticker == null) {
            Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
            return;
        }
        new MaterialDialog.Builder(this.activity).title("Set Text").inputType(8289).inputRange(2, 100).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).negativeText("Cancel").positiveText("Set").input("", this.activeSticker.getText().toString(), false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // refresh is called after setText so the sticker is resized to the new text before
                // the view redraws.
                activeSticker.setText(input.toString());
                activeSticker.refresh();
                stickerView.invalidate();
            }
        }).show();
    }

    /**
     * Clears blur mode so the blur seek bar stops changing the sticker, then applies the deboss
     * effect on a software layer.
     */
    public void debossFontSticker(View view) {
        this.blurMode = 0;
        if (this.activeSticker != null) {
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activeSticker.applyDeboss();
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Clears blur mode and applies the emboss effect on a software layer.
     */
    public void embossFontSticker(View view) {
        this.blurMode = 0;
        if (this.activeSticker != null) {
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activeSticker.applyEmboss();
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Selects the inner blur style and enters blur mode, so the blur seek bar then adjusts this
     * style's radius.
     */
    public void innerFontSticker(View view) {
        this.blurMode = 1;
        if (this.activeSticker != null) {
            this.blurStyle = BlurMaskFilter.Blur.INNER;
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activeSticker.applyBlur(this.blurStyle, this.blurRadius);
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Selects the normal blur style and enters blur mode; the stored blurRadius is used until the
     * seek bar moves.
     */
    public void normalFontSticker(View view) {
        this.blurMode = 1;
        if (this.activeSticker != null) {
            this.blurStyle = BlurMaskFilter.Blur.NORMAL;
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activeSticker.applyBlur(this.blurStyle, this.blurRadius);
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false so touches passed to this listener are not consumed.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and edits change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        switch (requestCode) {
            // The picked image's URI is turned into a file path through ImageUtils, stored for the
            // selected slot, shown, and written to the view's tag; its rotation goes back to 0.
            case 1:
                this.imagePaths.set(this.selectedIndex, ImageUtils.getPath(getApplicationContext(), data.getData()));
                try {
                    bitmap = new ImageLoader(this.activity).setMode(0).load(new File((String) this.imagePaths.get(this.selectedIndex)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.photoViews[this.selectedIndex].setImageBitmap(bitmap);
                this.rotations[this.selectedIndex] = 0;
                this.photoViews[this.selectedIndex].setTag(this.imagePaths.get(this.selectedIndex));
                break;
            case 6:
                // The edited file's path comes from the static AppConstants.editedPath, not
                // from data. When it is null, the slot is left as it was.
                if (AppConstants.editedPath != null) {
                    this.imagePaths.set(this.selectedIndex, AppConstants.editedPath);
                    try {
                        bitmap = new ImageLoader(this).setMode(0).load(new File((String) this.imagePaths.get(this.selectedIndex)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.photoViews[this.selectedIndex].setImageBitmap(bitmap);
                    this.rotations[this.selectedIndex] = 0;
                    this.photoViews[this.selectedIndex].setTag(this.imagePaths.get(this.selectedIndex));
                    break;
                }
                break;
        }
        // The super call is made for every result code that gets this far.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With the picker hidden, Back asks whether to leave and unsaved changes are lost; with
        // the picker open, Back only closes it and clears the sticker selection.
        if (this.stickerFullLayout.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("You have unsaved changes, do you want to exit and return to the previous screen?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog cannot be dismissed by tapping outside, so one of its two buttons must be
            // chosen.
            builder.setCancelable(false);
            builder.show();
            return;
        }
        resetStickers();
    }

    /**
     * Each photo view id maps to the slot index at the same position in photoViewIds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add1:
                showGridPopup(v, 0);
                return;
            case R.id.image_add2:
                showGridPopup(v, 1);
                return;
            case R.id.image_add3:
                showGridPopup(v, 2);
                return;
            case R.id.image_add4:
                showGridPopup(v, 3);
                return;
            case R.id.image_add5:
                showGridPopup(v, 4);
                return;
            case R.id.image_add6:
                showGridPopup(v, 5);
                return;
            case R.id.image_add7:
                showGridPopup(v, 6);
                return;
            case R.id.image_add8:
                showGridPopup(v, 7);
                return;
            case R.id.image_add9:
                showGridPopup(v, 8);
                return;
            // Clicks from views other than the nine photo slots are ignored.
            default:
                return;
        }
    }

    /**
     * Clears blur mode, puts the sticker view back on a hardware layer and removes the text
     * effects from the active sticker.
     */
    public void originalFontSticker(View view) {
        this.blurMode = 0;
        if (this.activeSticker != null) {
            this.stickerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.activeSticker.applyOriginal();
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Selects the outer blur style and enters blur mode, so the blur seek bar adjusts this style's
     * radius.
     */
    public void outerFontSticker(View view) {
        this.blurMode = 1;
        if (this.activeSticker != null) {
            this.blurStyle = BlurMaskFilter.Blur.OUTER;
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activeSticker.applyBlur(this.blurStyle, this.blurRadius);
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Selects the solid blur style and enters blur mode, reusing the stored blurRadius until the
     * seek bar moves.
     */
    public void solidFontSticker(View view) {
        this.blurMode = 1;
        if (this.activeSticker != null) {
            this.blurStyle = BlurMaskFilter.Blur.SOLID;
            this.stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activeSticker.applyBlur(this.blurStyle, this.blurRadius);
            this.stickerView.invalidate();
            return;
        }
        Snackbar.make(this.captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
    }
}
