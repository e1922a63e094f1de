/*
 * Handles the No button of the photo delete dialog by dismissing it; the stored click listener is
 * never read here.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.content.DialogInterface;

class CancelPhotoDeleteListener implements DialogInterface.OnClickListener {

    final PhotoDeleteClickListener listener;

    CancelPhotoDeleteListener(PhotoDeleteClickListener photoDeleteClickListener) {
        listener = photoDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        dialogInterface.dismiss();
    }
}
