/*
 * Handles the No button of the album delete dialog by dismissing it; the stored click listener is
 * never read here.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.content.DialogInterface;

class CancelAlbumDeleteListener implements DialogInterface.OnClickListener {

    final AlbumDeleteClickListener listener;

    CancelAlbumDeleteListener(AlbumDeleteClickListener albumDeleteClickListener) {
        listener = albumDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        dialogInterface.dismiss();
    }
}
