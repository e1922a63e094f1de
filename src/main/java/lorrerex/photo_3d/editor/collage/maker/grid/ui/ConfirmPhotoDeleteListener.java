/*
 * Deletes one photo once the user taps Yes. The MediaStore entry for its path is removed if the
 * file still exists. The path then leaves the grid's list, the grid refreshes, the empty view
 * shows when nothing is left, and a Snackbar confirms.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.io.File;

class ConfirmPhotoDeleteListener implements DialogInterface.OnClickListener {

    final PhotoDeleteClickListener listener;

    ConfirmPhotoDeleteListener(PhotoDeleteClickListener photoDeleteClickListener) {
        listener = photoDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // Entries in items are path Strings held in a raw list, so they are cast on read.
        File file = new File((String) listener.adapter.items.get(listener.position));
        if (file.exists()) {
            listener.adapter.deleteFileFromMediaStore(listener.adapter.context.getContentResolver(), file);
        }
        // items is the same list object as MyPhotoActivity.photoPaths, so this removal shrinks
        // that shared static list too.
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
        if(listener.adapter.items.size()==0){

            listener.adapter.activity.emptyView.setVisibility(View.VISIBLE);
        }

        Snackbar.make(listener.adapter.activity.findViewById(android.R.id.content), listener.adapter.context.getString(R.string.photo_delete), Snackbar.LENGTH_SHORT).show();
    }
}
