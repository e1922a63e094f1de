/*
 * Saves a bitmap as a JPEG in a folder named after the app on shared storage: under DCIM on
 * Android 10 and later, at the storage root before that. The folder is made if missing, and the
 * current time in the file name keeps repeated saves apart. After the write, the media scanner is
 * told about the file so galleries can list it. A folder that can't be made or a failed write ends
 * in an IOException.
 */
package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves collages into the album folder that MyAlbumActivity reads.
 */
public class ImageSaver {

    /**
     * Writes the bitmap as a JPEG named "<name>_<time>.jpg", where name is one of the
     * save_image_name strings ("<album name>_<album id>"), registers it with the media store and
     * returns its path.
     */
    public static String save(Activity activity, Bitmap bitmap, String name) throws IOException {
        String appName = activity.getResources().getString(R.string.app_name);
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), appName);
        }
        // isDirectory is checked first so an existing folder is not an error; a plain file with
        // the folder's name makes mkdirs fail and the save throw.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        // The scan runs in the background with no callback, so the path can come back before the
        // media store lists the file.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }
}
