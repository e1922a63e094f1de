/*
 * Keeps a list of stickers drawn above the child views in list order; the selected sticker,
 * current, is outlined and given two round handles. A touch down picks a mode: a handle hit gives
 * delete or flip, and a sticker hit gives drag. A second finger turns a drag into a pinch that
 * scales and rotates about the fingers' midpoint. Each move rebuilds the sticker's matrix from
 * downMatrix plus the whole gesture so far, so rounding errors do not build up. ACTION_UP finishes
 * the gesture and tells the listener, and locking hides the selection and ignores touches.
 */
package com.lib.dwi.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import stickers.Sticker;

/**
 * Draws stickers over its children and lets the user move, pinch-zoom, rotate, flip and delete
 * them. The selected sticker gets a border, a delete handle on its top-left corner and a flip
 * handle on its top-right corner. Touches that miss every sticker go on to the children.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    /**
     * Gesture modes. DELETE and FLIP act only if the finger is still on the same handle when it
     * lifts.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_DELETE = 3;
    private static final int MODE_FLIP = 4;

    /**
     * Drawing order: later entries are drawn on top and are hit-tested first.
     */
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle circle radius in pixels, 12 dp; a touch counts as a hit within 1.5 times this radius.
     */
    private final float handleRadius;
    /**
     * The distance a finger must move before a press becomes a drag instead of a click.
     */
    private final int touchSlop;

    /**
     * The selected sticker, or null; handles and gestures act only on it.
     */
    private Sticker current;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;

    // Gesture state: the sticker's matrix when the gesture began, and where it began.
    private int mode = MODE_NONE;
    /**
     * Set once a drag passes the slop or a second finger joins; at ACTION_UP it decides between a
     * click and drag-finished.
     */
    private boolean moved;
    private final Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;
    /**
     * The finger spread and angle when the pinch began; later spreads and angles are measured
     * against these.
     */
    private float downDistance;
    private float downRotation;
    /**
     * The pinch pivot, fixed at the midpoint of the two fingers when the second one went down.
     */
    private float midX;
    private float midY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xFF1E88E5);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(Color.WHITE);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Drops any gesture in progress, so a move after unlocking cannot act on a stale mode.
        mode = MODE_NONE;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    /** When true, a dragged sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Centres the sticker, shrinking it to fit if it is larger than the view, and selects it. */
    public void addSticker(Sticker sticker) {
        Matrix matrix = sticker.getMatrix();
        // Centres the sticker's own bounds in the view; for example, a 200×100 sticker in a
        // 1000×800 view goes to (400, 350).
        matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        // Scaling applies only when the fit factor is below 1, so a small sticker keeps its size,
        // and a zero-size view gives 0 and skips scaling. For example, a 2000×1000 sticker in a
        // 1000×800 view gives min(0.5, 0.8) = 0.5, applied about the view's centre so the sticker
        // stays centred.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight());
        if (scale < 1 && scale > 0) {
            matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Moves the sticker to the top of the drawing order. */
    public void bringStickerToFront(Sticker sticker) {
        // remove returns false for a sticker that is not in the list, so an unknown sticker is
        // never added.
        if (stickers.remove(sticker)) {
            stickers.add(sticker);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers and handles sit above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null && !locked) {
            // The corners come as four x,y pairs in view space; the loop joins each corner to the
            // next, and % 8 joins the last back to the first. The delete handle sits on the first
            // corner and the flip handle on the second.
            float[] c = current.getMappedCorners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            drawDeleteHandle(canvas, c[0], c[1]);
            drawFlipHandle(canvas, c[2], c[3]);
        }
    }

    private void drawDeleteHandle(Canvas canvas, float x, float y) {
        // Set on every call because one handlePaint is shared by both handles.
        handlePaint.setColor(0xFFE53935);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        // The cross's arms reach 0.4 of the radius from the centre, so they stay inside the
        // circle.
        float d = handleRadius * 0.4f;
        canvas.drawLine(x - d, y - d, x + d, y + d, iconPaint);
        canvas.drawLine(x - d, y + d, x + d, y - d, iconPaint);
    }

    private void drawFlipHandle(Canvas canvas, float x, float y) {
        handlePaint.setColor(0xFF1E88E5);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        // A left-right double arrow.
        float d = handleRadius * 0.55f;
        float h = handleRadius * 0.3f;
        canvas.drawLine(x - d, y, x + d, y, iconPaint);
        canvas.drawLine(x - d, y, x - d + h, y - h, iconPaint);
        canvas.drawLine(x - d, y, x - d + h, y + h, iconPaint);
        canvas.drawLine(x + d, y, x + d - h, y - h, iconPaint);
        canvas.drawLine(x + d, y, x + d - h, y + h, iconPaint);
    }

    /** Takes the gesture from the children when it starts on a sticker or a handle. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the children keep gestures that start elsewhere. Once
        // this returns true, the rest of the gesture goes to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && !locked
                && (handleAt(event.getX(), event.getY()) != MODE_NONE || stickerAt(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declines the gesture, so nothing is consumed here while locked.
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are checked before stickers, so a handle lying over another sticker
                // wins.
                mode = handleAt(x, y);
                if (mode == MODE_NONE) {
                    Sticker touched = stickerAt(x, y);
                    // A miss clears the selection and returns false, so the rest of that gesture
                    // is not delivered here.
                    if (touched != current) {
                        current = touched;
                        invalidate();
                    }
                    if (touched == null) {
                        return false;
                    }
                    mode = MODE_DRAG;
                }
                // current is never null here: a handle hit needs a current sticker, and a sticker
                // hit has just made the touched sticker current.
                downMatrix.set(current.getMatrix());
                downX = x;
                downY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger joining a drag or a pinch starts a pinch; a third finger is
                // ignored.
                if ((mode == MODE_DRAG || mode == MODE_ZOOM) && event.getPointerCount() == 2) {
                    mode = MODE_ZOOM;
                    // Set so that lifting after a pinch is not reported as a click.
                    moved = true;
                    downMatrix.set(current.getMatrix());
                    downDistance = distance(event);
                    downRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Nothing moves until the finger leaves the touchSlop circle, so a tap with
                    // slight jitter stays a click.
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    Matrix matrix = current.getMatrix();
                    // Resets to the start matrix and then translates by the total offset; for
                    // example, down at (100,100) and now at (130,90) moves the sticker by (30,−10)
                    // from where it began.
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        // Applied after the translate, so a dragged sticker stops with its centre
                        // on the edge.
                        keepCentreInside(current);
                    }
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && downDistance > 0) {
                    // For example, fingers 200 px apart at the start and 300 px now give a scale
                    // of 1.5. An angle change from 10° to 40° rotates by 30°, and both apply about
                    // the start midpoint.
                    float scale = distance(event) / downDistance;
                    Matrix matrix = current.getMatrix();
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(event) - downRotation, midX, midY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    // The finger left on the sticker does nothing until the next gesture.
                    mode = MODE_NONE;
                    // Because mode becomes MODE_NONE, the later ACTION_UP reports nothing more for
                    // this gesture.
                    if (listener != null) {
                        listener.onStickerZoomFinished(current);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishGesture(x, y);
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the gesture without calling the listener; the sticker keeps
                // whatever matrix the moves gave it.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private void finishGesture(float x, float y) {
        // Captured first because a delete sets current to null before it tells the listener.
        Sticker sticker = current;
        if (mode == MODE_DRAG) {
            if (listener != null) {
                if (moved) {
                    listener.onStickerDragFinished(sticker);
                } else {
                    listener.onStickerClicked(sticker);
                }
            }
        } else if (mode == MODE_DELETE && handleAt(x, y) == MODE_DELETE) {
            // Reached only when the press began and ended on the delete handle; lifting anywhere
            // else abandons the delete.
            stickers.remove(sticker);
            current = null;
            invalidate();
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
        } else if (mode == MODE_FLIP && handleAt(x, y) == MODE_FLIP) {
            // Mirrors the sticker about its own vertical centre line.
            sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            // The matrix already holds the mirror, and the flag only records it; toggling means
            // two flips read as unflipped.
            sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
            invalidate();
            if (listener != null) {
                listener.onStickerFlipped(sticker);
            }
        }
    }

    /** MODE_DELETE or MODE_FLIP when (x, y) is on a handle of the selected sticker, else MODE_NONE. */
    private int handleAt(float x, float y) {
        if (current == null) {
            return MODE_NONE;
        }
        float[] c = current.getMappedCorners();
        // The hit area is 1.5 times the drawn radius, 18 dp on a 12 dp handle.
        float reach = handleRadius * 1.5f;
        // Delete is tested first, so where the two handles' areas overlap on a tiny sticker,
        // delete wins.
        if (Math.hypot(x - c[0], y - c[1]) <= reach) {
            return MODE_DELETE;
        }
        if (Math.hypot(x - c[2], y - c[3]) <= reach) {
            return MODE_FLIP;
        }
        return MODE_NONE;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker stickerAt(float x, float y) {
        // Walks from the end, so the topmost sticker wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void keepCentreInside(Sticker sticker) {
        float[] centre = sticker.getMappedCenter();
        // Clamps each centre coordinate into [0, width] and [0, height] and shifts by the
        // difference; for example, a centre x of −40 gives dx = 40, and a centre already inside
        // gives 0.
        float dx = Math.max(0, Math.min(getWidth(), centre[0])) - centre[0];
        float dy = Math.max(0, Math.min(getHeight(), centre[1])) - centre[1];
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        // The spread between the first two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // The angle in degrees of the line from pointer 1 to pointer 0; only differences between
        // angles are used.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
