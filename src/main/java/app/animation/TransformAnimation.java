/*
 * Applies alpha, scale, rotation and translation to a View by attaching to it a zero-length
 * Animation that stays filled after it ends, so the view is drawn through this transform. of(view)
 * returns the instance for that view from a weak-keyed cache, and replaces it when the view's
 * current animation is a different one. On each draw, applyTransformation copies alpha and builds
 * the matrix with applyMatrix. Each geometry setter records the old transformed bounds with
 * updateBounds, changes its value, and then invalidateBounds redraws the union of the old and new
 * areas in the parent.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation {

  /**
   * Build.VERSION.SDK is a string, so it is parsed here; true only below API 11 (Honeycomb).
   */
  public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

  /**
   * Views are held as weak keys, so an entry can be dropped once its view is no longer referenced
   * elsewhere.
   */
  private static final WeakHashMap transformCache = new WeakHashMap();

  /**
   * One Camera is shared by all rotations and is saved and restored around each use.
   */
  private final Camera camera = new Camera();

  private float alpha = 1;

  private float scaleX = 1;

  private float scaleY = 1;

  private float rotationX;

  private float rotationY;

  private float rotationZ;

  private float translationX;

  private float translationY;

  private float pivotX;

  private float pivotY;

  /**
   * When false, applyMatrix pivots on the view's centre instead of on pivotX and pivotY.
   */
  private boolean hasPivot;

  /**
   * A weak reference, so this animation does not keep a detached view alive; every use checks it
   * for null.
   */
  private final WeakReference viewRef;
  /**
   * Transformed area before the latest geometry change, in the parent's coordinates.
   */
  private final RectF bounds = new RectF();
  /**
   * Scratch objects, reused on every call instead of being allocated each time.
   */
  private final RectF invalidRect = new RectF();
  private final Matrix transformMatrix = new Matrix();

  private TransformAnimation(View view) {
    // Zero duration with fill-after applies the transformation at once and keeps it, so
    // applyTransformation keeps supplying the current values on every draw.
    setDuration(0);
    setFillAfter(true);
    view.setAnimation(this);
    this.viewRef = new WeakReference(view);
  }

  private void computeBounds(RectF bounds, View view) {
    // Maps the untransformed view rectangle through the current matrix, then offsets it by the
    // view's position so the result is in the parent coordinates that invalidate expects.
    bounds.set(0, 0, view.getWidth(), view.getHeight());
    Matrix transformMatrix = this.transformMatrix;
    transformMatrix.reset();
    applyMatrix(transformMatrix, view);
    transformMatrix.mapRect(bounds);
    bounds.offset(view.getLeft(), view.getTop());

    // A mirrored transform can leave the rect inverted; normalize it.
    if (bounds.right < bounds.left) {
      final float f = bounds.left;
      bounds.left = bounds.right;
      bounds.right = f;
    }

    if (bounds.bottom < bounds.top) {
      final float f = bounds.top;
      bounds.top = bounds.bottom;
      bounds.bottom = f;
    }
  }

  // Invalidates the union of the previous and the current transformed area in the parent.
  private void invalidateBounds() {
    View view = (View) viewRef.get();

    if (view == null || view.getParent() == null) {
      return;
    }

    final RectF invalidRect = this.invalidRect;
    computeBounds(invalidRect, view);
    // Taking the union with the stored old bounds clears the pixels where the view was drawn as
    // well as the ones where it is drawn now.
    invalidRect.union(bounds);

    ((View) view.getParent()).invalidate(
        (int) Math.floor(invalidRect.left),
        (int) Math.floor(invalidRect.top),
        (int) Math.ceil(invalidRect.right),
        (int) Math.ceil(invalidRect.bottom));
  }

  private void updateBounds() {
    View view = (View) viewRef.get();

    if (view != null) {
      computeBounds(bounds, view);
    }
  }

  private void applyMatrix(Matrix matrix, View view) {
    final float w = view.getWidth();
    final float h = view.getHeight();
    final float cx = hasPivot ? pivotX : w / 2;
    final float cy = hasPivot ? pivotY : h / 2;
    final float rotX = rotationX;
    final float rotY = rotationY;
    final float rotZ = rotationZ;

    if (rotX != 0 || rotY != 0 || rotZ != 0) {
      Camera camera = this.camera;
      camera.save();
      camera.rotateX(rotX);
      camera.rotateY(rotY);
      camera.rotateZ(-rotZ);
      camera.getMatrix(matrix);
      camera.restore();
      // Camera rotates about the origin, so shifting by minus the pivot before the rotation and
      // back afterwards makes the rotation turn about (cx, cy).
      matrix.preTranslate(-cx, -cy);
      matrix.postTranslate(cx, cy);
    }

    final float sx = scaleX;
    final float sy = scaleY;

    if (sx != 1 || sy != 1) {
      matrix.postScale(sx, sy);
      // This shift keeps the pivot fixed while scaling. With w = 200, cx = 100 and sx = 2 the
      // shift is -0.5 * 200 = -100, so the point at 100 maps to 200 - 100 = 100.
      matrix.postTranslate(-(cx / w) * (sx * w - w), -(cy / h) * (sy * h - h));
    }

    // Translation is applied last, so it is neither scaled nor rotated.
    matrix.postTranslate(translationX, translationY);
  }

  // Returns the transform attached to the view, creating a new one if the view's animation changed.
  public static TransformAnimation of(View view) {
    WeakHashMap transformCache = TransformAnimation.transformCache;
    TransformAnimation transform = (TransformAnimation) transformCache.get(view);

    // A different animation on the view means this transform is no longer attached, so a new one
    // with default values is created, attached and cached in its place.
    if (transform == null || transform != view.getAnimation()) {
      transform = new TransformAnimation(view);
      transformCache.put(view, transform);
    }

    return transform;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    final View view = (View) viewRef.get();

    if (view != null) {
      t.setAlpha(alpha);
      applyMatrix(t.getMatrix(), view);
    }
  }

  public float getAlpha() {
    return alpha;
  }

  public float getTranslationX() {
    return translationX;
  }

  public float getTranslationY() {
    return translationY;
  }

  public void setAlpha(float alpha) {
    // Alpha does not change the transformed area, so the bounds are not recomputed and
    // invalidating the view itself is enough.
    if (this.alpha != alpha) {
      this.alpha = alpha;
      View view = (View) viewRef.get();

      if (view != null) {
        view.invalidate();
      }
    }
  }

  public void setScaleX(float scaleX) {
    if (this.scaleX != scaleX) {
      // updateBounds must run before the field changes, so that bounds holds the old area for
      // invalidateBounds to union with the new one.
      updateBounds();
      this.scaleX = scaleX;
      invalidateBounds();
    }
  }

  public void setScaleY(float scaleY) {
    if (this.scaleY != scaleY) {
      updateBounds();
      this.scaleY = scaleY;
      invalidateBounds();
    }
  }

  public void setTranslationY(float translationY) {
    if (this.translationY != translationY) {
      updateBounds();
      this.translationY = translationY;
      invalidateBounds();
    }
  }
}
