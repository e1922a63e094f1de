/*
 * Text sticker whose size follows its text. refresh measures the string with the paint, builds a
 * layout that wide and sets the size to it plus padding on every side. A new typeface refreshes at
 * once, but new text does so only when refresh is called. Colour, shadow, mask filters and shader
 * change only the paint and show on the next draw. draw applies the inherited matrix, fills the
 * full size with the background, then draws the layout inset by the padding.
 */
package stickers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Text laid out with a StaticLayout, one line per paragraph and centred, over an optional
 * background drawable that fills the sticker.
 */
public class TextSticker extends Sticker {

    /**
     * Used both to measure and to draw, so a paint change that alters glyph widths needs a refresh
     * before the size is right again.
     */
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private Drawable background;
    private String text = "";
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 32sp converted to pixels, so the text size follows the user's font scale as well as the
        // screen density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics));
        paint.setColor(Color.BLACK);
        padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics));
        // Runs with width and height still 0, so this first shift is minus half the new size,
        // which centres the sticker on the point the matrix maps (0, 0) to.
        refresh();
    }

    public TextSticker setBackgroundDrawable(Drawable drawable) {
        background = drawable;
        return this;
    }

    /** Takes effect on the next refresh(). */
    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Lays the text out again and resizes the sticker to it, keeping the sticker's centre where
     * it was on the view.
     */
    public void refresh() {
        // The widest line of the text; ceil keeps the layout from being narrower than a line,
        // which would wrap it.
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        // Empty text measures 0, and the max keeps the layout width at least 1.
        layout = new StaticLayout(text, paint, Math.max(1, textWidth), Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false);
        int newWidth = textWidth + 2 * padding;
        int newHeight = layout.getHeight() + 2 * padding;
        // preTranslate acts in local coordinates, so shifting by half the size change keeps the
        // centre in place: growing from 100 to 140 wide shifts by -20, and local x 70 then maps to
        // where 50 did.
        matrix.preTranslate((width - newWidth) / 2f, (height - newHeight) / 2f);
        // The size is stored only after the shift, which needs the old size.
        width = newWidth;
        height = newHeight;
    }

    /** The glyph widths change, so the text is laid out again. */
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        refresh();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * The shadow sits right of and below the text by half its radius: radius 8 gives an offset of
     * 4, 4.
     */
    public void applyShadow(int radius, int color) {
        paint.setShadowLayer(radius, radius / 2f, radius / 2f, color);
    }

    /**
     * Blur, emboss and deboss share the paint's one mask filter, so each replaces the one set
     * before.
     */
    public void applyBlur(BlurMaskFilter.Blur style, int radius) {
        paint.setMaskFilter(new BlurMaskFilter(radius, style));
    }

    public void applyEmboss() {
        paint.setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8.0f, 7.0f));
    }

    public void applyDeboss() {
        paint.setMaskFilter(new EmbossMaskFilter(new float[]{0.0f, -1.0f, 0.5f}, 0.8f, 13.0f, 7.0f));
    }

    /** Fills the glyphs with the pattern, tiled. */
    public void applyPattern(Activity activity, Bitmap pattern) {
        // The tiles are placed in the canvas coordinates in force while the layout draws, so they
        // move and turn with the sticker.
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /** Removes the shadow, the mask filter (blur, emboss, deboss) and the pattern. */
    public void applyOriginal() {
        // The text colour and typeface stay as they are.
        paint.clearShadowLayer();
        paint.setMaskFilter(null);
        paint.setShader(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore bracket the matrix and padding shift, so the caller's canvas is
        // unchanged for the next item drawn on it.
        canvas.save();
        canvas.concat(matrix);
        if (background != null) {
            // The bounds are set on every draw, because a refresh may have changed the size since
            // the drawable was set.
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        // Matches the 2 * padding that refresh adds to each side's total.
        canvas.translate(padding, padding);
        layout.draw(canvas);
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
