/*
 * Decodes an image file into a Bitmap, throwing FileNotFoundException for a path that is not a
 * file and IOException when decoding fails. In mode 0 it first reads only the image size, then
 * picks a power-of-two sample size. setMode returns the loader so calls can chain.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes photo files. Mode 0 scales a photo down to the screen's size; any other mode keeps it
 * whole.
 */
public class ImageLoader {

    private final Context context;
    /**
     * Starts at 0, so a new loader scales down unless setMode changes the mode.
     */
    private int mode;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public ImageLoader setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public Bitmap load(File file) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (mode == 0) {
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeFile(file.getPath(), options);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
            int sample = 1;
            // Doubles the sample while halving again would still leave the long side at least the
            // screen's long side. For example, a 4000 px side on a 1920 px screen: 4000/2 = 2000 ≥
            // 1920 gives 2, then 4000/4 = 1000 stops the loop, so the image decodes at 2000 px.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
                sample *= 2;
            }
            // Must be cleared, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file.getPath());
        }
        return bitmap;
    }
}
