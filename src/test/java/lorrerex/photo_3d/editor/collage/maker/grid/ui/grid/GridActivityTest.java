/*
 * Robolectric tests that drive GridActivity through its own views and check what it draws. setUp
 * writes red, green and blue photos to the fake external storage, plus a spare yellow one that is
 * not passed in. It launches the activity with the three paths and waits for the background
 * sticker load before any test runs. The helpers row, menu and tap lay out a list row and click or
 * touch it, idling the main looper so that posted work finishes before assertions read views. The
 * tests cover border, corner, spacing and background surviving a grid switch, patterns, frames,
 * ratio, the slot popup's rotate and replace, and drag-and-drop swapping.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;
import utils.AppConstants;
import utils.GridCatalog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridActivityTest {
    /**
     * Slot index 0..2 maps to the image views of the loaded grid; only three exist because three
     * paths are passed.
     */
    private static final int[] SLOTS = {R.id.image_add1, R.id.image_add2, R.id.image_add3};
    /**
     * Kept in order, so slot i's tag is expected to equal paths.get(i).
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private File yellow;
    private GridActivity activity;

    @Before
    public void setUp() throws IOException {
        TestSupport.registerMediaStore();
        File dir = new File(Environment.getExternalStorageDirectory(), "Camera");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paths.add(TestSupport.writePhoto(dir, "p" + i + ".jpg", colors[i]).getPath());
        }
        // Written to storage but left out of the intent, so it is only in the media store and the
        // pick test can choose it as a replacement.
        yellow = TestSupport.writePhoto(dir, "p3.jpg", Color.YELLOW);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putStringArrayListExtra(AppConstants.EXTRA_IMAGE_LIST, paths);
        activity = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // LoadStickersTask refills the shared sticker list in the background.
        TestSupport.idleUntil(() -> MainActivity.selectedStickers.size() == 392);
    }

    private ImageView slot(int i) {
        return activity.findViewById(SLOTS[i]);
    }

    private static void assertShows(int color, ImageView view) {
        // Samples pixel (5,5) inside the photo; the tolerance of under 40 per channel absorbs JPEG
        // drift, so a decoded (250,3,0) still matches red (255,0,0).
        int pixel = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40);
    }

    private static float cornerRadius(View frame) throws ReflectiveOperationException {
        // The radius is only readable through its private field; if the field is renamed,
        // getDeclaredField throws and the test fails instead of passing silently.
        Field field = carbon.widget.FrameLayout.class.getDeclaredField("cornerRadius");
        field.setAccessible(true);
        return field.getFloat(frame);
    }

    /** Lays out the list with the row on screen and returns the row. */
    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewByPosition returns null for rows that are not laid out, so the list is scrolled
        // first and the looper idled to run the layout pass.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void menu(int position) {
        // The tests open sub-lists by bottom-menu position: 0 for grids, 2 patterns, 3 colours, 4
        // frames, 7 ratios.
        row(R.id.recyclerViewBottom, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row the way a finger does, for lists the app watches with RecyclerItemClickListener. */
    private void tap(int listId, int position) {
        View row = row(listId, position);
        RecyclerView list = activity.findViewById(listId);
        // Row left and top are relative to the RecyclerView, which is the view that gets the
        // events, so the centre is in the right coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a single tap rather than a scroll
        // or long press; performClick would skip the touch listener these lists rely on.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void switchGrid(int position) {
        // The grid chooser list is only shown and laid out after menu 0 opens it.
        menu(0);
        row(R.id.recyclerViewGrid, position).performClick();
    }

    private LinearLayout mainFrame() {
        return activity.findViewById(R.id.mainFrame);
    }

    @Test
    public void gridHoldsOneSlotPerPhotoAndKeepsItsStyleAcrossGrids() throws Exception {
        ViewGroup container = activity.findViewById(R.id.mainFrameLayout);
        View first = container.getChildAt(0);
        // A single child here, and again after switching, shows the layout is replaced rather than
        // stacked.
        assertEquals(1, container.getChildCount());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            assertEquals(paths.get(i), slot(i).getTag());
            assertShows(colors[i], slot(i));
        }
        // Three photos give three slots, so no fourth slot view exists.
        assertNull(activity.findViewById(R.id.image_add4));

        ((SeekBar) activity.findViewById(R.id.mBorderSeekBar)).setProgress(10);
        ((SeekBar) activity.findViewById(R.id.mCornerSeekbar)).setProgress(20);
        ((SeekBar) activity.findViewById(R.id.mSpaceSeekbar)).setProgress(15);
        // Grid 31 (one photo left, two stacked right) spaces by frame margins: outer sides get
        // the full border, shared sides half.
        LinearLayout.LayoutParams left = (LinearLayout.LayoutParams) activity.findViewById(R.id.frame1).getLayoutParams();
        // Border progress 10 gives an outer margin of 10 and half, 5, on the side shared with the
        // right column.
        assertEquals(10, left.leftMargin);
        assertEquals(5, left.rightMargin);
        LinearLayout.LayoutParams top = (LinearLayout.LayoutParams) activity.findViewById(R.id.frame2).getLayoutParams();
        assertEquals(5, top.leftMargin);
        assertEquals(10, top.topMargin);
        assertEquals(5, top.bottomMargin);
        // Corner progress 20 becomes a radius of exactly 20 on every frame; frame3 is the one
        // sampled.
        assertEquals(20f, cornerRadius(activity.findViewById(R.id.frame3)), 0f);
        // Space progress 15 becomes the padding of the main frame.
        assertEquals(15, mainFrame().getPaddingTop());

        menu(3);
        tap(R.id.grid_color, 5);
        // Colour row 5 sets a solid background; row 0 of the shade list then picks the first of
        // GridCatalog.getColorShades(5), the shades of that same colour.
        assertEquals(0xFF2196F3, ((ColorDrawable) mainFrame().getBackground()).getColor());
        tap(R.id.grid_color1, 0);
        int shade = GridCatalog.getColorShades(5).get(0);
        assertEquals(shade, ((ColorDrawable) mainFrame().getBackground()).getColor());

        // Position 1 in the grid chooser is a different three-photo layout.
        switchGrid(1);
        assertEquals(1, container.getChildCount());
        // A new child means the slots were rebuilt, so photos and styles must be re-applied from
        // stored state, which the checks below confirm.
        assertNotSame(first, container.getChildAt(0));
        for (int i = 0; i < 3; i++) {
            assertEquals(paths.get(i), slot(i).getTag());
            assertShows(colors[i], slot(i));
        }
        // Grid 32 pads each photo's container by the border instead.
        assertEquals(10, activity.findViewById(R.id.rel2).getPaddingLeft());
        // The corner radius carries over to the new frames.
        assertEquals(20f, cornerRadius(activity.findViewById(R.id.frame1)), 0f);
        assertEquals(15, mainFrame().getPaddingLeft());
        // The chosen shade survives the switch as the background.
        assertEquals(shade, ((ColorDrawable) mainFrame().getBackground()).getColor());
    }

    @Test
    public void patternFrameAndRatioChangeTheirViews() {
        menu(2);
        // Category position 1 then item position 2 are expected to yield the drawable pattern_1_3.
        tap(R.id.recyclerViewPattern, 1);
        tap(R.id.recyclerViewPatternSub, 2);
        Bitmap pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pattern_1_3);
        BitmapDrawable background = (BitmapDrawable) mainFrame().getBackground();
        assertTrue(background.getBitmap().sameAs(pattern));
        // The pattern is tiled rather than stretched.
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
        // Switching grids keeps the tiled pattern, checked here on the vertical tile mode.
        switchGrid(1);
        background = (BitmapDrawable) mainFrame().getBackground();
        assertTrue(background.getBitmap().sameAs(pattern));
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeY());

        menu(4);
        // Frame row 2 gives frame_2 as the border background; row 0 clears it to a transparent
        // colour.
        tap(R.id.recyclerViewFrame, 2);
        View border = activity.findViewById(R.id.borderRelative);
        Bitmap frame = ((BitmapDrawable) activity.getDrawable(R.drawable.frame_2)).getBitmap();
        assertTrue(((BitmapDrawable) border.getBackground()).getBitmap().sameAs(frame));
        tap(R.id.recyclerViewFrame, 0);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) border.getBackground()).getColor());

        menu(7);
        // Ratio row 2 resizes the capture area, which only takes effect after another layout pass.
        tap(R.id.recyclerViewRatio, 2);
        shadowOf(Looper.getMainLooper()).idle();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        View capture = activity.findViewById(R.id.captureLayout);
        // Integer maths gives 2:3 within the display width, e.g. width 320 gives 213 wide by 320
        // high.
        assertEquals(width * 2 / 3, capture.getWidth());
        assertEquals(width, capture.getHeight());
    }

    @Test
    public void popupRotatesAndChangesTheSlotPhoto() {
        // Clicking a slot opens its popup dialog, fetched as the latest dialog.
        slot(1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnRotate).performClick();
        Bitmap rotated = ((BitmapDrawable) slot(1).getDrawable()).getBitmap();
        // After one quarter turn the bitmap is 30 wide and 40 tall, with its sides swapped.
        assertEquals(30, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        // Rotating changes only the bitmap; the tag still holds the original path.
        assertEquals(paths.get(1), slot(1).getTag());

        popup.findViewById(R.id.btnPicChange).performClick();
        assertFalse(popup.isShowing());
        // Changing the picture closes the popup and starts a pick for result with request code 1.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // The yellow photo's media store id is found by matching its DATA path; if it is not
        // found, id stays -1 and the uri would not resolve.
        long id = -1;
        Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);
        while (rows.moveToNext()) {
            if (rows.getString(1).equals(yellow.getPath())) {
                id = rows.getLong(0);
            }
        }
        rows.close();
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // Delivers the pick result the way the system picker would, with the content uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(yellow.getPath(), slot(1).getTag());
        assertShows(Color.YELLOW, slot(1));
        // The new photo starts unrotated: one more turn gives 90 degrees, not 180.
        slot(1).performClick();
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnRotate).performClick();
        // Width 30 after one turn shows the rotation restarted from zero for the new photo.
        assertEquals(30, ((BitmapDrawable) slot(1).getDrawable()).getBitmap().getWidth());
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void droppingOnAnotherSlotSwapsThePhotos() {
        ImageView dragged = slot(0);
        ImageView target = slot(1);
        // A long click starts the drag with the slot as its local state.
        assertTrue(dragged.performLongClick());
        // A slot takes no drag of its own photo.
        assertFalse(dragged.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, dragged)));
        // The other slot accepts the drag start by returning true.
        assertTrue(target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, dragged)));

        // A drop swaps the tags at once; the bitmaps reload behind a dialog, so pixels are checked
        // only after that dialog closes.
        assertTrue(target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, dragged)));
        assertEquals(paths.get(1), dragged.getTag());
        assertEquals(paths.get(0), target.getTag());
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertShows(Color.GREEN, dragged);
        assertShows(Color.RED, target);
    }

    private static DragEvent drag(int action, View localState) {
        // The local state carries the dragged view, which is how the receiving slot knows the
        // drag's source.
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(localState).build();
    }
}
