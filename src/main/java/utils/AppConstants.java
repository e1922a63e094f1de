/*
 * Shared keys, texts and view states for the screens, plus a static field that carries the edited
 * file path back and a helper that closes a dialog only when it is open.
 */
package utils;

import android.app.Dialog;
import android.view.View;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

/**
 * Keys and values the screens share. A key that one screen writes and the next reads is one
 * constant here.
 */
public class AppConstants {

    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_IMAGE_LIST = "image_list";
    public static final String EXTRA_IMAGE_PATHS = "image_paths";
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_EDIT_PATH = "edit_path";
    public static final String EXTRA_GRID3D_LAYOUT = "grid3d_layout";

    /**
     * Set by PhotoEditingActivity to the edited file just before it returns RESULT_OK.
     */
    public static String editedPath = null;

    public static final String KEY_CHECKED = "checked";
    public static final String VALUE_INSTALLED = "yes";

    public static final String SHARE_TEXT = "Made with Photo 3D Collage Maker";

    /**
     * The hidden state is GONE, not INVISIBLE, so a hidden view also gives up its space in the
     * layout.
     */
    public static final int VISIBLE_STATE = View.VISIBLE;
    public static final int HIDDEN_STATE = View.GONE;

    /**
     * These are colour resource ids, not colour values, so they must be resolved through the
     * resources before being used as a tint.
     */
    public static final int selectedTint = R.color.Selected_Tint;
    public static final int normalTint = R.color.Normal_Tint;

    public static void dismissDialog(Dialog dialog) {
        // Dismisses only a showing dialog, so a null dialog or a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
