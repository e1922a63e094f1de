/*
 * Tests GridEditActivity on the two-photo layout grid3d_2. It fills a tapped slot from a gallery
 * pick, counts sticker picks and places them, saves the capture and opens the share screen, and
 * handles back presses. Launch resets the static sticker count and waits for all 392 sticker
 * entries, because the picker test clicks into that list.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.SaveAndShareActivity;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class GridEditActivityTest {

    private GridEditActivity activity;

    @Before
    public void launch() {
        MainActivity.selectedStickerCount = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridEditActivity.class)
                .putExtra(AppConstants.EXTRA_GRID3D_LAYOUT, R.layout.grid3d_2);
        activity = Robolectric.buildActivity(GridEditActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> MainActivity.selectedStickers.size() == 392);
    }

    @Test
    public void pickedPhotoFillsTheTappedSlot() throws Exception {
        TestSupport.registerMediaStore();
        // The faked store must be registered before writing, so this blue photo becomes a
        // MediaStore row the result can point at.
        TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(), "Pictures"), "a.jpg", Color.BLUE);
        ImageView other = activity.findViewById(R.id.image_add1);
        ImageView slot = activity.findViewById(R.id.image_add2);
        // Tapping slot 2 must start an ACTION_PICK request with request code 1, which the result
        // below answers.
        slot.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        // Looks up the id of the one stored photo to build the content Uri a gallery app would
        // return.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null);
        cursor.moveToFirst();
        Intent answer = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        cursor.close();
        // Delivers the result as if the picker returned, reaching the activity's result handling
        // for request 1.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, answer);

        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // The other slot must keep its own image, so only the tapped slot takes the picked bitmap.
        assertNotEquals(40, ((BitmapDrawable) other.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void stickerPicksAreCountedAndTheCheckAddsThem() {
        activity.findViewById(R.id.btn_sticker).performClick();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) activity.stickerPager.getAdapter();
        TestSupport.idleUntil(() -> pages.getPage(0) != null && pages.getPage(0).getView() != null
                && ((GridView) pages.getPage(0).getView()).getCount() == 80);
        GridView grid = (GridView) pages.getPage(0).getView();
        // Positions 0, 4 and 7 are picked, then 4 is clicked again and unpicked, so the counter
        // reads "2".
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 4, 4);
        grid.performItemClick(null, 7, 7);
        grid.performItemClick(null, 4, 4);
        assertEquals("2", activity.stickerCount.getText().toString());

        activity.stickerCheck.performClick();
        assertEquals(2, stickers().size());
        assertEquals("0", activity.stickerCount.getText().toString());
        assertEquals(View.GONE, activity.stickerFullLayout.getVisibility());
    }

    @Test
    public void saveWritesTheCollageIntoThe3DAlbumAndOpensTheShareScreen() {
        // Save must write a file whose name starts with R.string.save_image_name_1 plus "_", and
        // whose decoded size equals captureLayout's size. It must then pass the path to
        // SaveAndShareActivity.
        activity.findViewById(R.id.btn_save).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra(AppConstants.EXTRA_IMAGE_PATH));
        assertTrue(saved.getName().startsWith(activity.getString(R.string.save_image_name_1) + "_"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.captureLayout.getWidth(), image.getWidth());
        assertEquals(activity.captureLayout.getHeight(), image.getHeight());
    }

    @Test
    public void backClosesThePickerFirstThenAsksBeforeLeaving() {
        activity.findViewById(R.id.btn_sticker).performClick();
        // The first back press with the picker open only closes it; a null latest dialog proves no
        // exit dialog appeared.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // The second back press asks before leaving, and its positive button finishes the
        // activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private List<?> stickers() {
        try {
            Field field = activity.stickerView.getClass().getDeclaredField("stickers");
            field.setAccessible(true);
            return (List<?>) field.get(activity.stickerView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
