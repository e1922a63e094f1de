/*
 * Carries out an album delete once the user taps Yes. Every scanned file whose album id matches
 * the chosen cover has its MediaStore entry removed. The cover row then leaves the adapter's list,
 * the list view refreshes, and a Snackbar confirms.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.io.File;

class ConfirmAlbumDeleteListener implements DialogInterface.OnClickListener {

    final AlbumDeleteClickListener listener;

    ConfirmAlbumDeleteListener(AlbumDeleteClickListener albumDeleteClickListener) {
        listener = albumDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // Matches by album id rather than by path, because a cover stands for every file that
        // shares its id; files already gone from disk are skipped.
        for (int p = 0; p < listener.adapter.activity.mediaItems.size(); p++) {
            int id = listener.adapter.activity.mediaItems.get(p).getId();
            if (id == listener.adapter.items.get(listener.position).getId()) {

                File file = new File(listener.adapter.activity.mediaItems.get(p).getPath());
                if (file.exists()) {
                    listener.adapter.deleteFileFromMediaStore(listener.adapter.context.getContentResolver(), file);
                }
            }


        }
        // items is the activity's albumCovers list itself, so this removal also keeps that list's
        // positions in step with the rows the item click handler reads.
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
        // Once the last cover is gone, the empty view is shown.
        if(listener.adapter.items.size()==0){

            listener.adapter.activity.emptyView.setVisibility(View.VISIBLE);
        }

        Snackbar.make(listener.adapter.activity.findViewById(android.R.id.content), listener.adapter.context.getString(R.string.album_delete), Snackbar.LENGTH_SHORT).show();

    }
}
