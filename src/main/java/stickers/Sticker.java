/*
 * Base for items placed on a view. A subclass supplies drawing and a size in its own coordinates,
 * and the shared matrix maps those to the view. Corners, centre and hit tests all map points
 * through that one matrix, so any move, scale or rotation put on it shows in all three at once.
 */
package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item drawn by StickerView. It draws itself in its own coordinates, from (0, 0) to
 * (getWidth(), getHeight()), through its matrix, which places it on the view.
 */
public abstract class Sticker {

    /**
     * Changed in place by subclasses and by any caller of getMatrix, which returns this same
     * object.
     */
    protected final Matrix matrix = new Matrix();
    /**
     * Only changes which local x getMappedCorners reports as left; neither the matrix nor drawing
     * reads it here.
     */
    private boolean flippedHorizontally;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
    }

    /**
     * The corners on the view as x, y pairs: top-left, top-right, bottom-right, bottom-left as
     * the user sees them, so a flip does not swap the left and right corners.
     */
    public float[] getMappedCorners() {
        // With a flip and width 100, left is 100 and right is 0, so the first pair is still the
        // corner seen at top-left.
        float left = flippedHorizontally ? getWidth() : 0;
        float right = flippedHorizontally ? 0 : getWidth();
        float[] points = {left, 0, right, 0, right, getHeight(), left, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        // Maps the view point back into local coordinates, so a rotated sticker is tested against
        // its true shape rather than its bounding box.
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with scale 0, has collapsed the sticker,
        // so no point hits it.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges are inclusive: with width 100, a point that maps to x = 100 still counts.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
