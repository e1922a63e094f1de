/*
 * Wraps an optional background drawable and paints a solid color rectangle over it while
 * RippleBase reports pressed and clickable. Bounds, state, alpha and color filter are each passed
 * on to the background, so it draws and reacts as it would alone. The paint carries the overlay's
 * own alpha and filter.
 */
package app.ui.ripple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the background it wraps (if any) and, while pressed and clickable, covers its bounds
 * with one color.
 */
public class ColorRipple extends RippleBase {
    private final int color;
    private final Drawable background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * background may be null. type is accepted for the caller's sake: every type draws the same
     * way, and the caller already passes a background only for Background.
     */
    public ColorRipple(int color, Drawable background, RippleType type) {
        this.color = color;
        this.background = background;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn first so that the pressed overlay covers it.
        if (background != null) {
            background.draw(canvas);
        }
        if (pressed && clickable) {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (background != null) {
            // Keeps the background the same size as this drawable.
            background.setBounds(bounds);
        }
    }

    /**
     * The wrapped background keeps its own state changes (e.g. a selector).
     */
    @Override
    protected boolean onStateChange(int[] state) {
        // The base call updates pressed and invalidates when it flips; the extra redraw covers a
        // change only the background sees, so one change never invalidates twice.
        boolean pressedChanged = super.onStateChange(state);
        boolean backgroundChanged = background != null && background.setState(state);
        if (backgroundChanged && !pressedChanged) {
            invalidateSelf();
        }
        return pressedChanged || backgroundChanged;
    }

    /**
     * For example, a color with alpha 128 and setAlpha(128) gives 128*128/255 = 64 in integer
     * division; setAlpha(255) keeps 128.
     */
    @Override
    public void setAlpha(int alpha) {
        // Scales the color's own alpha rather than replacing it.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        if (background != null) {
            background.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (background != null) {
            background.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the overlay may be partly transparent and the background may
        // be absent.
        return PixelFormat.TRANSLUCENT;
    }
}
