/*
 * Wraps a Drawable as a sticker whose size is fixed when it is made, while all of its placement
 * comes from the matrix it inherits from Sticker.
 */
package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    /** Used for a side the drawable gives no intrinsic size for (colours, shapes). */
    private static final int DEFAULT_SIZE = 200;

    private final Drawable drawable;
    private final int width;
    private final int height;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // A ColorDrawable reports an intrinsic size of -1, for example, so it gets 200 by 200.
        width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The bounds stay at the origin, so moving or scaling happens only through the matrix;
        // save and restore keep that matrix off later drawing.
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
