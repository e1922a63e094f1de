/*
 * Checks that choosing a layout in GridSelectionActivity changes the preview and that Next opens
 * GridEditActivity with that layout. NATIVE graphics is needed so the preview bitmap's centre
 * pixel has a real colour. It starts at 0xFF26A69A, and after tapping the layout at position 1 it
 * must read 0xFFAB47BC. The started intent is then launched for real, so the edit screen's
 * inflated frame shows which layout was passed.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridSelectionActivityTest {

    @Test
    public void selectingALayoutChangesThePreviewAndNextOpensTheEditorWithIt() {
        GridSelectionActivity activity = Robolectric.buildActivity(GridSelectionActivity.class).setup().get();
        assertEquals(0xFF26A69A, previewColour(activity));

        activity.gridRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        assertEquals(0xFFAB47BC, previewColour(activity));

        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridEditActivity.class.getName(), next.getComponent().getClassName());
        // The room layout has three walls, the first layout two photos.
        GridEditActivity edit = Robolectric.buildActivity(GridEditActivity.class, next).setup().get();
        // image_add3 exists only in the three-wall layout, so finding it proves position 1's
        // layout reached the editor.
        assertNotNull(edit.frameContainer.findViewById(R.id.image_add3));
    }

    private static int previewColour(GridSelectionActivity activity) {
        Bitmap preview = ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();
        // Samples a single pixel at the centre of the preview bitmap.
        return preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
    }
}
