/*
 * Drag shadow at half the dragged view's size: the metrics halve the width and height and put the
 * touch point in the middle, and drawing scales the canvas by a half before the view draws itself.
 */
package utils;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * The shadow of a dragged photo: the photo at half its size, held by its centre.
 */
public class ImageDragShadow extends View.DragShadowBuilder {

    public ImageDragShadow(View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View view = getView();
        // Keeps each side at least 1 pixel even for a view 0 or 1 pixel wide, where halving gives
        // 0.
        size.set(Math.max(1, view.getWidth() / 2), Math.max(1, view.getHeight() / 2));
        touch.set(size.x / 2, size.y / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.scale(0.5f, 0.5f);
        getView().draw(canvas);
    }
}
