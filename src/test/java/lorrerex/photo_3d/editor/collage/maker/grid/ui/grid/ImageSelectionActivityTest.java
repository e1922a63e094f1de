/*
 * Tests ImageSelectionActivity against a MediaStore faked by TestSupport, holding three Camera
 * photos with rising modification times and one beach photo. The activity starts with a limit of
 * "9". Tests open an album from the list, pick grid cells (repeats allowed), check the counter and
 * the strip of picks, then tap the counter. That tap must start GridActivity with the picked paths
 * in pick order and finish this activity.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {
    /** The Camera album's photos, newest first, as the image grid lists them. */
    private final ArrayList<String> camera = new ArrayList<>();
    private ImageSelectionActivity activity;
    /**
     * txtTotalImg shows progress such as "3/9" or "Done" and also serves as the button that moves
     * on.
     */
    private TextView count;

    @Before
    public void setUp() throws IOException {
        TestSupport.registerMediaStore();
        File root = Environment.getExternalStorageDirectory();
        for (int k = 0; k < 3; k++) {
            File photo = TestSupport.writePhoto(new File(root, "Camera"), "c" + k + ".jpg");
            // c0, c1 and c2 are stamped 1 s apart, so c2 is newest; inserting at 0 makes camera
            // read [c2, c1, c0], the grid's order.
            photo.setLastModified(1600000000000L + k * 1000L);
            camera.add(0, photo.getPath());
        }
        TestSupport.writePhoto(new File(root, "beach"), "b0.jpg");
        // MainActivity sends the limit as the String "9".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class)
                .putExtra(AppConstants.EXTRA_MAX_COUNT, "9");
        activity = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
        ListView albums = activity.findViewById(R.id.listView);
        // Albums load after setup returns, so the test waits until the list has an adapter.
        TestSupport.idleUntil(() -> albums.getAdapter() != null);
        count = activity.findViewById(R.id.txtTotalImg);
    }

    private void openAlbum(int position) {
        ListView albums = activity.findViewById(R.id.listView);
        albums.performItemClick(albums.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        // Passes the cell's view and uses its position as the id; no idle follows, so the counter
        // text must update within the click.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> goOn() {
        // Must start GridActivity and finish this activity; the returned list is whatever the
        // intent carried in EXTRA_IMAGE_LIST.
        count.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next.getStringArrayListExtra(AppConstants.EXTRA_IMAGE_LIST);
    }

    @Test
    public void picksFromAnAlbumGoToTheGridAndATenthIsRefused() {
        // Whatever dialog the activity showed during loading must be closed once albums are
        // listed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView albums = activity.findViewById(R.id.listView);
        // Sorted by name ignoring case; each row shows its photo count.
        assertEquals(2, albums.getAdapter().getCount());
        // Row 1 is "Camera" because "beach" sorts first when case is ignored.
        View row = albums.getAdapter().getView(1, null, albums);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
        assertEquals("(3)", ((TextView) row.findViewById(R.id.album_total)).getText().toString());

        // Tapping the counter with nothing picked only shows a toast and starts no activity.
        count.performClick();
        assertEquals("Please select image(s)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        openAlbum(1);
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());

        ArrayList<String> expected = new ArrayList<>();
        // Positions 0, 1, 2 are picked three times over, repeats allowed. The counter reads "1/9"
        // through "8/9" and then "Done" at the ninth pick.
        for (int i = 0; i < 9; i++) {
            pick(i % 3);
            expected.add(camera.get(i % 3));
            assertEquals(i == 8 ? "Done" : (i + 1) + "/9", count.getText().toString());
        }
        pick(0);
        assertEquals("Can't select more than 9 image(s)", ShadowToast.getTextOfLatestToast());
        assertEquals(expected, goOn());
    }

    @Test
    public void withALimitOfThreeNoPickIsRefusedToo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class)
                .putExtra(AppConstants.EXTRA_MAX_COUNT, "3");
        activity = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
        activity.findViewById(R.id.txtTotalImg).performClick();
        assertEquals("Please select image(s)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void removingAPickFromTheStripReopensSelection() {
        openAlbum(1);
        for (int i = 0; i < 9; i++) {
            pick(i % 3);
        }
        // Idling lets the strip adapter bind its rows so position 1's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        assertEquals(9, strip.getAdapter().getItemCount());
        strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.delete_img).performClick();
        assertEquals(8, strip.getAdapter().getItemCount());
        assertEquals("8/9", count.getText().toString());

        pick(2);
        assertEquals("Done", count.getText().toString());
        ArrayList<String> expected = new ArrayList<>(Arrays.asList(camera.get(0), camera.get(2),
                camera.get(0), camera.get(1), camera.get(2), camera.get(0), camera.get(1),
                camera.get(2), camera.get(2)));
        assertEquals(expected, goOn());
    }

    @Test
    public void backOnTheLoadedAlbumListLeaves() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromImagesShowsTheAlbumListThenLeaves() {
        // Position 0 is "beach", the only other album, with one photo.
        openAlbum(0);
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("beach", title.getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());

        // Home from the image grid returns to the album list titled "ALBUM" without finishing; a
        // second home then finishes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("ALBUM", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listView).getVisibility());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
