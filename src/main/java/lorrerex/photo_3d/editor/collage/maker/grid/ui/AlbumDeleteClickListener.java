/*
 * Asks the user to confirm deleting one album row in a non-cancelable Yes/No dialog. The Yes and
 * No handlers each receive this listener, so they can reach its adapter and the row position it
 * captured when the row was drawn.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class AlbumDeleteClickListener implements View.OnClickListener {

    /**
     * Adapter that built the row; the confirm handler reaches the activity, its lists and the
     * context through it.
     */
    final MyAlbumActivity.AlbumAdapter adapter;
    final int position;

    AlbumDeleteClickListener(MyAlbumActivity.AlbumAdapter albumAdapter, int pos) {
        adapter = albumAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);


        builder.setMessage("Are you sure want to delete this album?");
        builder.setPositiveButton("Yes", new ConfirmAlbumDeleteListener(this));
        builder.setNegativeButton("No", new CancelAlbumDeleteListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
