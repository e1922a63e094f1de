/*
 * Before each test, writes four photos into the app's album folder, with external storage marked
 * as mounted and the media-store provider registered. The tests then drive MyAlbumActivity,
 * MyPhotoActivity and MyPhotoGalleryActivity over those files. The file names hold the screen
 * label and an album id, and the album screen groups files by that id into rows with photo counts.
 * Helpers locate rows by adapter position, answer the delete confirmation, and search the view
 * tree for snackbar text. Each action is followed by idle so that posted work and dialogs can
 * settle.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import utils.AppConstants;

/**
 * My Album, My Photo and the gallery, on files written into the album folder. Below API 29
 * (the class default) albums and photos can be deleted; from 29 the delete buttons are hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class MyAlbumActivityTest {

    /**
     * These files are kept so tests can check that they exist or were deleted and compare their
     * paths. Each setup writes them again.
     */
    File album1;
    File grid2a;
    File grid2b;

    @Before
    public void writeAlbums() throws IOException {
        // Storage must read as mounted, or the album screen shows the sdcard error instead, as
        // withoutStorageShowsTheErrorAndOkCloses shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.registerMediaStore();
        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // The folder follows the running SDK: DCIM plus the app name from 29, and the storage root
        // plus the app name below that, so the same fixtures serve both configurations.
        File dir = Build.VERSION.SDK_INT >= 29
                ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName)
                : new File(Environment.getExternalStorageDirectory(), appName);
        // Album 1 gets one photo labelled 3D Grid and album 2 gets two labelled Grid.
        album1 = TestSupport.writePhoto(dir, "3D Grid_1_5.jpg");
        grid2a = TestSupport.writePhoto(dir, "Grid_2_1.jpg");
        grid2b = TestSupport.writePhoto(dir, "Grid_2_7.jpg");
        // Id 3 is above total_folder (2), so it gets no row.
        TestSupport.writePhoto(dir, "Grid_3_9.jpg");
    }

    @Test
    public void listsAlbumsByIdWithCountsAndOpensOneWithAllItsPaths() throws IOException {
        // A file that this app did not name gets no row.
        TestSupport.writePhoto(album1.getParentFile(), "cover.jpg");
        // Worked: five files on disk give two rows, album 1 with one photo and album 2 with two,
        // while Grid_3_9 and cover.jpg are left out.
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        AbsListView list = activity.findViewById(R.id.listView);
        idle();
        assertEquals(2, list.getCount());
        assertRow(list, 0, "3D Grid", "(1 photos)");
        assertRow(list, 1, "Grid", "(2 photos)");
        assertEquals(View.VISIBLE, cell(list, 0).findViewById(R.id.imgDelete).getVisibility());

        // Position 1 and id 1 open album 2, whose paths go to MyPhotoActivity.
        list.performItemClick(cell(list, 1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPhotoActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> paths = next.getStringArrayListExtra(AppConstants.EXTRA_IMAGE_PATHS);
        // The paths are sorted because only the set of paths is checked, not their order in the
        // extra.
        Collections.sort(paths);
        assertEquals(Arrays.asList(grid2a.getPath(), grid2b.getPath()), paths);
    }

    @Test
    public void withoutStorageShowsTheErrorAndOkCloses() {
        // Changing the state before launch makes the activity show the error dialog on start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sdcard_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAlbumsAsksFirstThenRemovesTheirFilesAndRows() {
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        AbsListView list = activity.findViewById(R.id.listView);
        idle();

        // Cancelling leaves both files and both rows.
        answerDelete(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getCount());
        assertTrue(grid2a.exists() && grid2b.exists());

        // Confirming removes every file of album 2, keeps album 1 and shows album_delete, and the
        // empty-state view stays hidden while a row remains.
        answerDelete(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(grid2a.exists() || grid2b.exists());
        assertTrue(album1.exists());
        assertEquals(1, list.getCount());
        assertRow(list, 0, "3D Grid", "(1 photos)");
        assertShown(activity, activity.getString(R.string.album_delete));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());

        // Deleting the last album shows no_data.
        answerDelete(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(album1.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void photoGridOpensTheGalleryAtTheTappedPhotoAndSharesAFile() {
        MyPhotoActivity activity = startPhotos();
        AbsListView grid = activity.findViewById(R.id.gridView);
        assertEquals(3, grid.getCount());

        cell(grid, 2).findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(grid2b), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the second photo finishes the grid and opens the gallery. The gallery built from
        // that intent pages over all three paths and starts at index 1.
        cell(grid, 1).findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPhotoGalleryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MyPhotoGalleryActivity gallery =
                Robolectric.buildActivity(MyPhotoGalleryActivity.class, next).setup().get();
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void deletingPhotosAsksFirstThenRemovesTheFileAndCell() {
        MyPhotoActivity activity = startPhotos();
        AbsListView grid = activity.findViewById(R.id.gridView);

        // Cancelling keeps the cell and its file.
        answerDelete(grid, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, grid.getCount());
        assertTrue(grid2a.exists());

        answerDelete(grid, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(grid2a.exists());
        assertTrue(album1.exists() && grid2b.exists());
        // photoPaths is a static list on MyPhotoActivity; it keeps the two remaining paths in
        // their original order.
        assertEquals(Arrays.asList(album1.getPath(), grid2b.getPath()), MyPhotoActivity.photoPaths);
        assertShown(activity, activity.getString(R.string.photo_delete));

        // Position 0 is deleted twice because after the first delete the next photo moves up to 0,
        // so both remaining photos go.
        answerDelete(grid, 0, DialogInterface.BUTTON_POSITIVE);
        answerDelete(grid, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, grid.getCount());
        assertFalse(album1.exists() || grid2b.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    @Config(sdk = 35)
    public void fromApi29AlbumsComeFromDcimAndCannotBeDeleted() {
        // On API 35 the fixtures are written into DCIM, and the same two rows appear with their
        // delete buttons hidden.
        MyAlbumActivity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        AbsListView list = albums.findViewById(R.id.listView);
        idle();
        assertEquals(2, list.getCount());
        assertRow(list, 1, "Grid", "(2 photos)");
        assertEquals(View.GONE, cell(list, 1).findViewById(R.id.imgDelete).getVisibility());

        MyPhotoActivity photos = startPhotos();
        AbsListView grid = photos.findViewById(R.id.gridView);
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.imgDelete).getVisibility());
    }

    private MyPhotoActivity startPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class);
        intent.putStringArrayListExtra(AppConstants.EXTRA_IMAGE_PATHS, new ArrayList<>(
                Arrays.asList(album1.getPath(), grid2a.getPath(), grid2b.getPath())));
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the delete button of a row or cell and answers the confirmation with the button. */
    private static void answerDelete(AbsListView list, int position, int button) {
        // The dialog is checked as showing before the button is pressed, and idle runs the
        // button's handler before the test asserts that the dialog closed.
        cell(list, position).findViewById(R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static void assertRow(AbsListView list, int position, String title, String count) {
        View row = cell(list, position);
        assertEquals(title, ((TextView) row.findViewById(R.id.albumTitle)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.totalImage)).getText().toString());
    }

    private static View cell(AbsListView list, int position) {
        // getChildAt takes an index among the views on screen, so the first visible position is
        // subtracted. A position off screen gives null and fails with its number.
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no view at " + position, view);
        return view;
    }

    /** Fails unless a view on screen shows the text (the snackbar's message). */
    private static void assertShown(Activity activity, String text) {
        assertTrue(text, hasText(activity.getWindow().getDecorView(), text));
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search of the whole tree from the decor view; only a TextView whose text
        // equals the given text exactly counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper, without waiting or retrying like
        // TestSupport.idleUntil, so it suits work that stays on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
