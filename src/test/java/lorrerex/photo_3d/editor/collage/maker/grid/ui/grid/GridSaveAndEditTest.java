/*
 * Robolectric tests for saving a two-photo grid collage and for what follows it. Offline, a save
 * goes straight to the save-and-share screen. With the default network, an interstitial shows
 * after a one-second loading dialog, and the save screen opens only once it is dismissed or cannot
 * show. Each test writes red and blue JPEGs under the app's files folder, and startGrid launches
 * GridActivity with both paths. savedCollage checks the file name, folder and format the save
 * screen receives. Other tests cover the save screen's app list from a mock server and its share
 * intent, and the editor round trip, which passes its output through the static
 * AppConstants.editedPath.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import dmax.dialog.SpotsDialog;
import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MyAlbumActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.PhotoEditingActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.SaveAndShareActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import utils.AppConstants;

/**
 * Saving a two-photo collage (with and without an interstitial), the save-and-share screen, and
 * editing one grid photo with a filter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridSaveAndEditTest {

    /**
     * The application context, shared by the helpers that build intents and resolve paths.
     */
    Context app;
    File red;
    File blue;

    @Before
    public void writePhotos() throws IOException {
        // The external storage state is set to mounted so the save can write to the public DCIM
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "picked");
        red = TestSupport.writePhoto(dir, "red.jpg", Color.RED);
        blue = TestSupport.writePhoto(dir, "blue.jpg", Color.BLUE);
    }

    @Test
    public void savingWithoutAnAdWritesAnAlbumJpegAndOpensTheSaveScreen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline, so the save goes straight to the save screen with no
        // ad.
        shadowOf(cm).setActiveNetworkInfo(null);
        GridActivity grid = startGrid();

        grid.findViewById(R.id.btn_save).performClick();
        // getNextStartedActivity consumes the started intent; savedCollage checks its path and
        // format.
        File saved = savedCollage(shadowOf(grid).getNextStartedActivity());
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // Both colours must appear somewhere in the saved capture, found by a sparse pixel scan.
        assertTrue("photos are in the capture", has(bitmap, Color.RED) && has(bitmap, Color.BLUE));

        // The album screen groups it under the id in its name.
        MyAlbumActivity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // Lets the album screen finish loading its list before it is read.
        idle();
        ListView list = albums.findViewById(R.id.listView);
        // Exactly one album, titled Grid, counting the one collage just saved.
        assertEquals(1, list.getCount());
        assertEquals("Grid", ((TextView) list.getChildAt(0).findViewById(R.id.albumTitle)).getText().toString());
        assertEquals("(1 photos)", ((TextView) list.getChildAt(0).findViewById(R.id.totalImage)).getText().toString());
    }

    @Test
    public void savingWithAnAdShowsItAndOpensTheSaveScreenOnlyWhenItCloses() {
        GridActivity grid = startGrid();

        grid.findViewById(R.id.btn_save).performClick();
        // Nothing starts at click time, because the ad flow runs first.
        assertNull(shadowOf(grid).getNextStartedActivity());
        // The loading dialog animates for ever, so only its one second is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After the loading second, the latest dialog is the ad, not the loading dialog.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertFalse(ad instanceof SpotsDialog);
        assertTrue(ad.isShowing());
        // Still nothing is started while the ad is showing.
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Dismissing the ad triggers the navigation, which the idle then runs.
        ad.dismiss();
        idle();
        savedCollage(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void anAdThatCannotShowStillOpensTheSaveScreen() {
        GridActivity grid = startGrid();

        grid.findViewById(R.id.btn_save).performClick();
        // Leaving during the loading second keeps the ad from showing.
        grid.finish();
        // Running the loading second after finish() should give the ad no chance to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The save screen is still requested even though the grid is finishing.
        savedCollage(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void saveScreenShowsTheImageSharesItAndListsTheShareScreenApps() throws Exception {
        // The returned server answers the save screen's app-list request; it is shut down in
        // finally so a failed assertion does not leave it running.
        MockWebServer server = TestSupport.catalogServer();
        try {
            // Two entries with empty icons are enough to check the count and the order.
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"message\":\"2 apps\",\"result\":["
                    + "{\"app_name\":\"Tide Chat\",\"app_icon\":\"\",\"package_name\":\"com.example.tidechat\"},"
                    + "{\"app_name\":\"Ferry Send\",\"app_icon\":\"\",\"package_name\":\"com.example.ferrysend\"}]}"));
            Intent intent = new Intent(app, SaveAndShareActivity.class)
                    .putExtra(AppConstants.EXTRA_IMAGE_PATH, red.getPath());
            SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
            final GridView apps = activity.findViewById(R.id.moreAppGrid);
            final ImageView image = activity.findViewById(R.id.imageView);
            // Waits for both the list request and the image decode, which finish asynchronously
            // and in either order.
            TestSupport.idleUntil(() -> apps.getAdapter() != null && showsRed(image.getDrawable()));

            // takeRequest returns the first recorded request; its path and form body are checked
            // exactly.
            RecordedRequest request = server.takeRequest();
            assertEquals("/Admin/api/getAppListByCategoryId.php", request.getPath());
            assertEquals("cat_id=17&app_acc_id=28", request.getBody().readUtf8());
            assertEquals(2, apps.getAdapter().getCount());
            // Entries keep the response order, so item 1 is the second one sent.
            assertEquals("Ferry Send", ((com.brilezo.lib.models.Application) apps.getAdapter().getItem(1)).getAppName());

            activity.findViewById(R.id.btnShare).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps a send intent whose stream is a file uri of the saved image.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(Uri.fromFile(red), share.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aFilteredEditReplacesTheGridSlot() {
        GridActivity grid = startGrid();
        View slot = grid.findViewById(R.id.image_add1);
        ShadowActivity.IntentForResult edit = openEditor(grid, slot);
        PhotoEditingActivity editing = Robolectric.buildActivity(PhotoEditingActivity.class, edit.intent).setup().get();
        idle();

        // Position 3 is Invert: red turns cyan.
        RecyclerView strip = editing.findViewById(R.id.recyclerViewFilter);
        // The view holder exists only after the layout pass run by idle() above.
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.thumbnail).performClick();
        editing.findViewById(R.id.btn_done).performClick();
        assertTrue(editing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editing).getResultCode());
        // The editor reports its output through this static field, not the result intent, so the
        // grid later gets null data.
        String edited = AppConstants.editedPath;
        Bitmap out = BitmapFactory.decodeFile(edited);
        // The centre pixel of the saved output is checked against cyan.
        int pixel = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), near(pixel, Color.CYAN));

        shadowOf(grid).receiveResult(edit.intent, Activity.RESULT_OK, null);
        // An OK result makes the slot take the edited path.
        assertEquals(edited, slot.getTag());
    }

    @Test
    public void leavingTheEditorKeepsTheGridSlot() {
        // A path left over from an earlier edit must not be taken.
        AppConstants.editedPath = blue.getPath();
        // The stale editedPath set above must be ignored on a cancelled result.
        GridActivity grid = startGrid();
        View slot = grid.findViewById(R.id.image_add1);
        ShadowActivity.IntentForResult edit = openEditor(grid, slot);
        PhotoEditingActivity editing = Robolectric.buildActivity(PhotoEditingActivity.class, edit.intent).setup().get();

        // The home menu item acts as up and leaves the editor cancelled.
        shadowOf(editing).clickMenuItem(android.R.id.home);
        assertTrue(editing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editing).getResultCode());

        shadowOf(grid).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        // On cancel the slot keeps its red photo, not the leftover blue path.
        assertEquals(red.getPath(), slot.getTag());
    }

    private GridActivity startGrid() {
        Intent intent = new Intent(app, GridActivity.class);
        intent.putStringArrayListExtra(AppConstants.EXTRA_IMAGE_LIST,
                new ArrayList<>(Arrays.asList(red.getPath(), blue.getPath())));
        // The interstitial's load answers on the main looper, so the idle below lets it finish
        // before a test clicks save.
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // The interstitial's load answers on the main looper.
        idle();
        return grid;
    }

    /** Taps the slot, then "edit" in its popup; returns the request for the editor. */
    private static ShadowActivity.IntentForResult openEditor(GridActivity grid, View slot) {
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(grid).getNextStartedActivityForResult();
        // Editing uses request code 6 and passes the slot's current tag as the path to edit.
        assertEquals(6, edit.requestCode);
        assertEquals(PhotoEditingActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(slot.getTag(), edit.intent.getStringExtra(AppConstants.EXTRA_EDIT_PATH));
        return edit;
    }

    /** Checks the save screen was opened with a JPEG named "Grid_2_<time>.jpg" in DCIM/<app name>. */
    private File savedCollage(Intent next) {
        assertNotNull(next);
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra(AppConstants.EXTRA_IMAGE_PATH));
        // The file must sit directly in DCIM under a folder named after the app.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                app.getString(R.string.app_name)), saved.getParentFile());
        // Any run of digits after the fixed prefix is accepted.
        assertTrue(saved.getName(), saved.getName().matches("Grid_2_\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which is enough to get the MIME type without
        // decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return saved;
    }

    private static boolean showsRed(Drawable drawable) {
        // A null drawable also fails the instanceof check, so the caller keeps waiting instead of
        // throwing.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return near(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), Color.RED);
    }

    private static boolean has(Bitmap bitmap, int color) {
        // A step of 4 on both axes samples one pixel in 16, enough to find large solid photo
        // areas.
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (near(bitmap.getPixel(x, y), color)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean near(int a, int b) {
        // Two colours match when each channel differs by less than 40, which allows for JPEG and
        // filter rounding.
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
