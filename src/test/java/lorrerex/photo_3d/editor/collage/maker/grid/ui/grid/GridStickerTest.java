/*
 * Robolectric tests for GridActivity's sticker picker, text tools and sticker-view touch handling.
 * Each test starts from one written photo and waits for the static MainActivity.selectedStickers
 * list to hold all 392 entries. Tests tap rows of the bottom bar and tool recyclers: 5 opens the
 * picker, 6 the text panel and 3 the grid shades. They then read the results from public activity
 * fields and, by reflection, from the sticker view's private "stickers" list and the active
 * TextSticker's "paint". Drawing checks render the active sticker into a bitmap and compare pixels
 * or whole bitmaps.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import lorrerex.photo_3d.editor.collage.maker.grid.model.StickerData;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;
import stickers.Sticker;
import stickers.TextSticker;
import utils.AppConstants;
import utils.GridCatalog;

@RunWith(RobolectricTestRunner.class)
public class GridStickerTest {

    /**
     * Built afresh by launch() before every test, so no test sees another's stickers or panels.
     */
    private GridActivity activity;

    @Before
    public void launch() throws Exception {
        // The count is static and outlives each activity, so without this reset picks from an
        // earlier test would count toward the cap of 10.
        MainActivity.selectedStickerCount = 0;
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photos");
        ArrayList<String> paths = new ArrayList<String>();
        // GridActivity gets its photos only as file paths in EXTRA_IMAGE_LIST, so the photo must
        // exist on disk before launch.
        paths.add(TestSupport.writePhoto(dir, "a.jpg").getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putStringArrayListExtra(AppConstants.EXTRA_IMAGE_LIST, paths);
        // setup() runs create, start, resume and visible, so views are laid out and listeners
        // attached when the test body runs.
        activity = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // The list fills only after launch; picker clicks index into it, so acting before all 392
        // entries exist would act on a partial list.
        waitForSelectionList();
    }

    @Test
    public void pickedStickersAreCountedCappedAtTenAndPlaced() {
        // Ten distinct picks give "10", and an eleventh (position 10) is refused with a toast.
        // Clicking picked position 3 again unpicks it, leaving 9. The check then places exactly
        // those 9 stickers, zeroes the counter and hides the picker.
        GridView grid = openPicker();
        for (int i = 0; i < 10; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("10", activity.stickerCount.getText().toString());
        grid.performItemClick(null, 10, 10);
        assertEquals("Can't select more than 10 sticker.", ShadowToast.getTextOfLatestToast());
        assertEquals("10", activity.stickerCount.getText().toString());
        grid.performItemClick(null, 3, 3);
        assertEquals("9", activity.stickerCount.getText().toString());

        activity.stickerCheck.performClick();
        assertEquals(9, stickers().size());
        assertEquals("0", activity.stickerCount.getText().toString());
        assertEquals(View.GONE, activity.stickerFullLayout.getVisibility());
        // Waited on again so selectedCount() walks a complete list of 392 entries when it checks
        // that every selection flag was cleared.
        waitForSelectionList();
        assertEquals(0, selectedCount());
    }

    @Test
    public void crossClosesThePickerWithoutPlacing() {
        GridView grid = openPicker();
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        activity.stickerCross.performClick();
        assertEquals("0", activity.stickerCount.getText().toString());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        waitForSelectionList();
        assertEquals(0, selectedCount());
        assertEquals(0, stickers().size());
    }

    @Test
    public void textStickerIsAddedAndEditedThroughTheInputDialog() {
        tapItem(activity.bottomRecycler, 6);
        assertEquals(View.VISIBLE, activity.layoutTextMain.getVisibility());
        tapItem(activity.stickerRecycler, 0);
        answerDialog("Hello");
        assertEquals(1, stickers().size());
        TextSticker sticker = (TextSticker) stickers().get(0);
        assertEquals("Hello", sticker.getText());
        assertSame(sticker, activity.activeSticker);

        tapItem(activity.stickerRecycler, 3);
        answerDialog("Bye");
        assertEquals(1, stickers().size());
        assertEquals("Bye", sticker.getText());
    }

    /**
     * NATIVE graphics makes Canvas draws rasterise real glyph pixels, which every hasPixel and
     * sameAs check below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textControlsChangeWhatTheStickerDraws() {
        tapItem(activity.bottomRecycler, 6);
        // Called directly to skip the input dialog, since this test only checks how the tools
        // change the drawing.
        activity.addTextSticker("Aa");
        Bitmap plain = drawSticker();

        // openTool positions used here: 1 colour, 2 font, 4 shadow, 5 blur and emboss, 6 pattern;
        // 0 adds and 3 edits text.
        openTool(1);
        tapItem(activity.fontColorRecycler, 0);
        Bitmap red = drawSticker();
        // An exact match on 0xFFF44336 needs at least one fully covered glyph pixel; the default
        // paint must produce none of that value and colour row 0 must produce some.
        assertFalse(hasPixel(plain, 0xFFF44336));
        assertTrue(hasPixel(red, 0xFFF44336));
        back(activity.colorBackButton);

        openTool(2);
        tapItem(activity.fontListRecycler, 1);
        Bitmap font = drawSticker();
        // Compared with the bitmap from after the colour change, so only the font change can
        // explain a difference.
        assertFalse(font.sameAs(red));
        back(activity.fontBackButton);

        openTool(4);
        // Before a shadow colour is picked the radius bar uses BG_Color.
        activity.shadowRadiusSeekBar.setProgress(6);
        assertEquals(activity.getResources().getColor(R.color.BG_Color), paint().getShadowLayerColor());
        tapItem(activity.shadowColorRecycler, 0);
        Bitmap shadow = drawSticker();
        assertFalse(shadow.sameAs(font));
        // Once a shadow colour is set, the radius bar alone must still change the drawing: 6 and
        // 12 give different bitmaps.
        activity.shadowRadiusSeekBar.setProgress(12);
        assertFalse(drawSticker().sameAs(shadow));
        back(activity.textShadowViewBack);

        openTool(5);
        activity.txtOriginal.performClick();
        // Original must match the bitmap taken before the shadow was added, so it clears the
        // shadow as well as any blur.
        assertTrue(drawSticker().sameAs(font));
        activity.txtNormal.performClick();
        // Normal turns the blur on, and the strength bar then changes it: progress 20 gives a
        // bitmap different from the first blur.
        Bitmap blur = drawSticker();
        assertFalse(blur.sameAs(font));
        activity.blurSeekBar.setProgress(20);
        assertFalse(drawSticker().sameAs(blur));
        // After emboss the strength bar no longer changes the sticker.
        activity.txtEmboss.performClick();
        Bitmap emboss = drawSticker();
        activity.blurSeekBar.setProgress(2);
        assertTrue(drawSticker().sameAs(emboss));
    }

    @Test
    public void aFontColourLeavesTheGridShadesAsShown() {
        tapItem(activity.bottomRecycler, 6);
        activity.addTextSticker("Aa");
        openTool(1);
        tapItem(activity.fontColorRecycler, 3);
        back(activity.colorBackButton);
        tapItem(activity.bottomRecycler, 3);
        tapItem(activity.gridShadeRecycler, 0);
        // The cast expects the shade to be set as a plain ColorDrawable background on mainFrame.
        assertEquals(GridCatalog.getColorShades(0).get(0).intValue(),
                ((ColorDrawable) activity.mainFrame.getBackground()).getColor());
    }

    @Test
    public void textControlsWithoutATextStickerShowTheAlert() {
        tapItem(activity.bottomRecycler, 6);
        openTool(1);
        assertAlert(() -> tapItem(activity.fontColorRecycler, 0));
        assertAlert(() -> tapItem(activity.fontShadeRecycler, 0));
        back(activity.colorBackButton);
        openTool(2);
        assertAlert(() -> tapItem(activity.fontListRecycler, 0));
        back(activity.fontBackButton);
        assertAlert(() -> tapItem(activity.stickerRecycler, 3));
        openTool(4);
        assertAlert(() -> tapItem(activity.shadowColorRecycler, 0));
        back(activity.textShadowViewBack);
        openTool(5);
        assertAlert(() -> activity.txtEmboss.performClick());
        assertAlert(() -> activity.blurSeekBar.setProgress(3));
        back(activity.textBlurViewBack);
        openTool(6);
        assertAlert(() -> tapItem(activity.fontPatternRecycler, 0));
    }

    @Test
    public void stickerViewTouchRules() {
        StickerViewUnderTest v = new StickerViewUnderTest();
        activity.addTextSticker("First");
        TextSticker first = activity.activeSticker;
        float[] c = first.getMappedCenter();
        // Drag, kept inside the view by the constraint.
        v.gesture(c[0], c[1], c[0] + 30, c[1] + 20);
        assertEquals(c[0] + 30, first.getMappedCenter()[0], 0.5f);
        // Dragging 500 px past the left edge pins the centre x at 0, the view's left edge.
        v.gesture(c[0] + 30, c[1] + 20, -500, c[1] + 20);
        assertEquals(0, first.getMappedCenter()[0], 0.5f);

        activity.addTextSticker("Second");
        TextSticker second = activity.activeSticker;
        // A tap on the first makes it the active sticker and brings it to the front.
        v.gesture(5, c[1] + 20, 5, c[1] + 20);
        assertSame(first, activity.activeSticker);
        // Index 1 of two is the end of the list, the position a sticker is raised to.
        assertSame(first, stickers().get(1));

        // Pinch: spreading two fingers from 20 to 60 apart triples the width.
        float width = first.getMappedCorners()[2] - first.getMappedCorners()[0];
        c = first.getMappedCenter();
        v.pinch(c[0], c[1], 10, 30);
        // Worked numbers: pinch(cx, cy, 10, 30) puts the fingers at cx ± 10 and moves them to cx ±
        // 30, so the gap grows from 20 to 60 and the scale is 3. A 1 px tolerance absorbs
        // rounding.
        assertEquals(3 * width, first.getMappedCorners()[2] - first.getMappedCorners()[0], 1f);

        // The handle on the top-right corner flips; the one on the top-left, where the user
        // still sees it, then deletes.
        float[] corners = first.getMappedCorners();
        v.gesture(corners[2], corners[3], corners[2], corners[3]);
        assertTrue(first.isFlippedHorizontally());
        v.gesture(corners[0], corners[1], corners[0], corners[1]);
        // Deleting First leaves only Second in the list.
        assertEquals(1, stickers().size());

        // Locked, the view ignores touch.
        activity.stickerView.setLocked(true);
        c = second.getMappedCenter();
        v.gesture(c[0], c[1], c[0] + 40, c[1]);
        // Second's centre must not move by the 40 px drag.
        assertEquals(c[0], second.getMappedCenter()[0], 0.5f);
    }

    /** Sends touch gestures to the activity's sticker view. */
    private class StickerViewUnderTest {
        /**
         * Every event from this helper uses this one value as both down time and event time, so
         * each gesture takes zero elapsed time.
         */
        private final long time = SystemClock.uptimeMillis();

        void send(int action, float x, float y) {
            // A single-pointer event with no meta state; x and y are in the sticker view's own
            // coordinates.
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            activity.stickerView.dispatchTouchEvent(event);
            // Recycled right after dispatch; the view must not keep a reference to the event.
            event.recycle();
        }

        /** Down at (x1, y1), a move to (x2, y2) when it differs, and up there. */
        void gesture(float x1, float y1, float x2, float y2) {
            send(MotionEvent.ACTION_DOWN, x1, y1);
            // When start and end points are equal no move is sent, so the view sees a bare down
            // and up, a tap.
            if (x1 != x2 || y1 != y2) {
                send(MotionEvent.ACTION_MOVE, x2, y2);
            }
            send(MotionEvent.ACTION_UP, x2, y2);
        }

        /** Two fingers, level on either side of (x, y), from half-gap from to half-gap to. */
        void pinch(float x, float y, float from, float to) {
            // The first finger goes down alone at the left point, matching the pointer 0 that
            // two() places at x - half.
            send(MotionEvent.ACTION_DOWN, x - from, y);
            // Shifting 1 into the pointer index bits marks pointer index 1, the right-hand finger
            // at x + from, as the one going down.
            two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from);
            two(MotionEvent.ACTION_MOVE, x, y, to);
            // The second finger lifts at its final spot before the first one ends the gesture with
            // ACTION_UP at x - to.
            two(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to);
            send(MotionEvent.ACTION_UP, x - to, y);
        }

        private void two(int action, float x, float y, float half) {
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int i = 0; i < 2; i++) {
                props[i].id = i;
                props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i].x = i == 0 ? x - half : x + half;
                coords[i].y = y;
            }
            // Two pointers, meta and button state 0, x and y precision 1, and device, edge flags,
            // source and flags all 0.
            MotionEvent event = MotionEvent.obtain(time, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            activity.stickerView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Row 5 of the bottom bar shows the picker. Pager pages are created later, so this waits until
     * page 0's GridView exists and holds its 80 stickers before returning it.
     */
    private GridView openPicker() {
        tapItem(activity.bottomRecycler, 5);
        assertEquals(View.VISIBLE, activity.stickerFullLayout.getVisibility());
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) activity.stickerPager.getAdapter();
        TestSupport.idleUntil(() -> pages.getPage(0) != null && pages.getPage(0).getView() != null
                && ((GridView) pages.getPage(0).getView()).getCount() == 80);
        return (GridView) pages.getPage(0).getView();
    }

    private void waitForSelectionList() {
        TestSupport.idleUntil(() -> MainActivity.selectedStickers.size() == 392);
    }

    /**
     * Counts the entries whose StickerData selection flag is set; each entry is cast, so any other
     * type in the list fails with ClassCastException.
     */
    private static int selectedCount() {
        int n = 0;
        for (Object data : MainActivity.selectedStickers) {
            n += ((StickerData) data).isSelected() ? 1 : 0;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private List<Sticker> stickers() {
        try {
            Field field = activity.stickerView.getClass().getDeclaredField("stickers");
            field.setAccessible(true);
            return (List<Sticker>) field.get(activity.stickerView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at position: its click listener, or the recycler's item touch listeners. */
    private void tapItem(RecyclerView recycler, int position) {
        // Scrolling and idling lets the recycler bind the holder; for an unbound position
        // findViewHolderForAdapterPosition returns null and the next line would throw.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        // Some adapters attach a click listener to each row and others react only through the
        // recycler's item touch listeners. Rows without a listener get a down and up at their
        // centre instead.
        if (row.hasOnClickListeners()) {
            row.performClick();
            return;
        }
        long time = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the recycler, which is the coordinate space
        // dispatchTouchEvent on the recycler expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            recycler.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Opens one of the text tools (a StickerAdapter position). */
    private void openTool(int position) {
        tapItem(activity.stickerRecycler, position);
        // Idling lets the tool panel's layout and adapters settle before the test taps inside it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerDialog(String text) {
        // Expects the most recent dialog to be the MaterialDialog with an input field; any other
        // dialog type fails the cast.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must both apply the text and dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    private TextPaint paint() {
        try {
            // Reads TextSticker's private paint from whichever sticker is active at the time of
            // the call.
            Field field = TextSticker.class.getDeclaredField("paint");
            field.setAccessible(true);
            return (TextPaint) field.get(activity.activeSticker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Bitmap drawSticker() {
        // Idling first lets pending changes, such as a seek bar change, reach the sticker before
        // it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap matches the sticker view's size because the sticker draws at its mapped
        // position in view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(activity.stickerView.getWidth(), activity.stickerView.getHeight(),
                Bitmap.Config.ARGB_8888);
        activity.activeSticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Needs an exact ARGB match, so anti-aliased edge pixels never count; only fully covered
     * pixels can match.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    private void assertAlert(Runnable control) {
        // The alert must be absent before the control runs and present after one idle.
        assertFalse(alertShown(activity.getWindow().getDecorView()));
        control.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alertShown(activity.getWindow().getDecorView()));
        // Waiting three seconds lets the alert go away, so the next call's opening assertFalse
        // does not see this alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private boolean alertShown(View view) {
        // Walks the whole decor view tree depth first and stops at the first TextView whose text
        // equals R.string.alert.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(activity.getString(R.string.alert))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (alertShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
