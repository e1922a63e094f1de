package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirms deletion of one album row. The position is fixed when the row is bound; every
 * notifyDataSetChanged rebuilds rows with fresh listeners.
 */
class AlbumDeleteClickListener implements View.OnClickListener {

    final MyAlbumActivity.AlbumAdapter adapter;
    final int position;

    AlbumDeleteClickListener(MyAlbumActivity.AlbumAdapter albumAdapter, int pos) {
        adapter = albumAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(adapter.context);


        builder1.setMessage("Are you sure want to delete this album?");
        builder1.setPositiveButton("Yes", new ConfirmAlbumDeleteListener(this));
        builder1.setNegativeButton("No", new CancelAlbumDeleteListener(this));
        builder1.setCancelable(false);
        builder1.show();
    }
}
