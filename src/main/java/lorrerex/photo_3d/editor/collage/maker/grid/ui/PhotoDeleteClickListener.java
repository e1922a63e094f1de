/*
 * Asks the user to confirm deleting one photo cell in a non-cancelable Yes/No dialog. The Yes and
 * No handlers each receive this listener, so they can reach its adapter and the cell position it
 * captured when the cell was drawn.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class PhotoDeleteClickListener implements View.OnClickListener {

    /**
     * Adapter that built the cell; the confirm handler reaches the path list and activity through
     * it.
     */
    final MyPhotoActivity.PhotoAdapter adapter;
    final int position;

    PhotoDeleteClickListener(MyPhotoActivity.PhotoAdapter photoAdapter, int pos) {
        adapter = photoAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);


        builder.setMessage("Are you sure want to delete this photo?");
        builder.setPositiveButton("Yes", new ConfirmPhotoDeleteListener(this));
        builder.setNegativeButton("No", new CancelPhotoDeleteListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
