/*
 * Static helpers read styled attributes from an AttributeSet and a default style, then push the
 * values into custom views through small host interfaces; the class also offers a debug routine
 * that outlines child bounds, plus theme-color and density lookups. Each apply method casts its
 * host to View, obtains a TypedArray over StyleableAttrs.viewAttrsFull, reads values by the index
 * constants kept there, calls the host's setters and recycles the array. A host that is not a View
 * fails that cast with ClassCastException.
 */
package app.ui.attr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.ui.flip.FlipAnimations;
import app.ui.flip.FlipHost;
import app.ui.host.InsetHost;
import app.ui.host.PaddingHost;
import app.ui.host.TintHost;
import app.ui.ripple.ColorRipple;
import app.ui.ripple.RippleBase;
import app.ui.ripple.RippleHost;

/**
 * Helpers that apply styled attributes to custom views.
 */
public abstract class ViewAttrs {

  /**
   * A single Paint is reused by every drawTouchBounds call, so its alpha, style, stroke width and
   * color carry over from one call to the next.
   */
  static Paint paint = new Paint();

  /**
   * Outlines each child's hit rect in red and its drawing rect in green.
   */
  public static void drawTouchBounds(ViewGroup group, Canvas canvas) {
    int viewBoundAlpha = 255;

    int maxButtonOffset = 10;
    int maxButtonOffsetY = 10;
    int maxButtonOffsetXTwo = Math.min(maxButtonOffset, group.getWidth() / 3);
    int maxButtonOffsetYTwo = Math.min(maxButtonOffsetY, group.getHeight() / 3);
    paint.setAlpha(viewBoundAlpha);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1);

    Rect bounds = new Rect();
    for (int i = 0; i < group.getChildCount(); i++) {

      group.getChildAt(i).getHitRect(bounds);
      // setColor replaces the alpha as well, so strokes draw at alpha 0x7f rather than the 255 set
      // before the loop.
      paint.setColor(0x7fff0000);
      canvas.drawRect(bounds, paint);

      group.getChildAt(i).getDrawingRect(bounds);
      // getDrawingRect is in the child's own coordinates, so shifting by left and top moves it
      // into the group's space; a child at left 20, top 30, sized 100 by 50 with no scroll gives
      // 20,30,120,80.
      bounds.offset(group.getChildAt(i).getLeft(), group.getChildAt(i).getTop());
      paint.setColor(0x7f00ff00);
      canvas.drawRect(bounds, paint);
    }
  }

  /**
   * Returns the pixel size of one dp, for example 2.0 at density 2.0, for callers to multiply by a
   * dp count.
   */
  public static float dpToPx(Context context) {
    Resources r = context.getResources();
    int dp = 1;
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    return px;
  }

  public static int resolveThemeColor(Context context, int themeAttrId) {
    Resources.Theme theme = context.getTheme();
    TypedValue outValue = new TypedValue();
    theme.resolveAttribute(themeAttrId, outValue, true);
    // Because references are resolved, a resource id means the color is loaded from resources;
    // otherwise data holds the literal value itself.
    if (outValue.resourceId != Resources.ID_NULL) {
      return context.getResources().getColor(outValue.resourceId);
    }
    return outValue.data;
  }


  public static void applyFlipAnimations(FlipHost view, AttributeSet attrs, int defStyle) {

    TypedArray a = ((View) view).getContext().obtainStyledAttributes(attrs, StyleableAttrs.viewAttrsFull, defStyle, 0);
    // The stored integer is used as an ordinal into FlipAnimationType, so 0 (unset) picks the
    // first constant, and a value at or beyond the enum's size throws
    // ArrayIndexOutOfBoundsException.
    int inAnimationType = a.getInt(StyleableAttrs.inAnimationIndex, 0);
    int outAnimationType = a.getInt(StyleableAttrs.outAnimationIndex, 0);

    FlipAnimations.FlipAnimationType[] animationTypes = FlipAnimations.FlipAnimationType.values();
    view.setInAnimation(animationTypes[inAnimationType]);
    view.setOutAnimation(animationTypes[outAnimationType]);
    a.recycle();
  }


  public static void applyInset(InsetHost view, AttributeSet attrs, int defStyle) {

    TypedArray a = ((View) view).getContext().obtainStyledAttributes(attrs, StyleableAttrs.viewAttrsFull, defStyle, 0);
    if (a.hasValue(StyleableAttrs.insetAllIndex)) {
      // getDimension gives float pixels and the cast truncates, so 10.7 becomes 10; per-side
      // values that are left unset arrive as -1.
      int insetPx = (int) a.getDimension(StyleableAttrs.insetAllIndex, -1);
      view.setInsets(insetPx, insetPx, insetPx, insetPx);
    } else {

      int insetTopPx = (int) a.getDimension(StyleableAttrs.insetTopIndex, -1);
      int insetLeftPx = (int) a.getDimension(StyleableAttrs.insetLeftIndex, -1);
      int insetRightPx = (int) a.getDimension(StyleableAttrs.insetRightIndex, -1);
      int insetBottomPx = (int) a.getDimension(StyleableAttrs.insetBottomIndex, -1);
      view.setInsets(insetLeftPx, insetTopPx, insetRightPx, insetBottomPx);
    }
    int insetColor = a.getColor(StyleableAttrs.insetColorIndex, 0);
    view.setInsetColor(insetColor);
    a.recycle();
  }


  public static void applyRipple(RippleHost view, AttributeSet attrs, int defStyle) {
    // Returns in the layout editor before any TypedArray is obtained, so nothing needs recycling
    // on that path.
    if (((View) view).isInEditMode()) return;

    TypedArray a = ((View) view).getContext().obtainStyledAttributes(attrs, StyleableAttrs.viewAttrsFull, defStyle, 0);

    int rippleClr = a.getColor(StyleableAttrs.rippleColorIndex, 0);
    // A color of 0, which is also the default, leaves the view without a ripple, and the type and
    // clickable values are then not read.
    if (rippleClr != 0) {
      RippleBase.RippleType rippleType = RippleBase.RippleType.values()[
          a.getInt(StyleableAttrs.rippleTypeIndex, RippleBase.RippleType.Background.ordinal())
          ];
      boolean rippleClickable = a.getBoolean(StyleableAttrs.rippleClickableIndex, true);
      // The Background type wraps whatever background the view has at this moment, so a background
      // set later is not included.
      RippleBase ripple = new ColorRipple(rippleClr, rippleType == RippleBase.RippleType.Background ? ((View) view).getBackground() : null, rippleType);
      ripple.setCallback(((View) view));
      ripple.setClickable(rippleClickable);

      view.setRippleDrawable(ripple);

    }
    a.recycle();
  }


  public static void applyTint(TintHost view, AttributeSet attrs, int defStyle) {
    TypedArray a = ((View) view).getContext().obtainStyledAttributes(attrs, StyleableAttrs.viewAttrsFull, defStyle, 0);

    ColorStateList tintClr = null;
    if (a.hasValue(StyleableAttrs.tintIndex)) {
      // getColor gives only the default color of a color state list, so the value is read as a
      // list, and only a list without states is set as a single color.
      tintClr = a.getColorStateList(StyleableAttrs.tintIndex);
      // A list without states goes to the int setter through its default color; otherwise,
      // including when no tint is set and the list is still null, it goes to the ColorStateList
      // setter.
      if (!tintClr.isStateful()) {
        view.setTint(tintClr.getDefaultColor());
        a.recycle();
        return;
      }
    }
    view.setTint(tintClr);
    a.recycle();
  }

  public static void applyPadding(PaddingHost view, AttributeSet attrs, int defStyle) {
    TypedArray a = ((View) view).getContext().obtainStyledAttributes(attrs, StyleableAttrs.viewAttrsFull, defStyle, 0);
    // Only a positive all-sides value wins; otherwise each side is read, and setContentPadding
    // runs only if one side is positive, so top 8 alone gives (0, 8, 0, 0), while all zero leaves
    // the view's padding untouched.
    int paddingAllPx = (int) a.getDimension(StyleableAttrs.paddingAllIndex, 0);
    if (paddingAllPx > 0) view.setContentPadding(paddingAllPx, paddingAllPx, paddingAllPx, paddingAllPx);
    else {
      int paddingTopPx = (int) a.getDimension(StyleableAttrs.paddingTopIndex, 0);
      int paddingLeftPx = (int) a.getDimension(StyleableAttrs.paddingLeftIndex, 0);
      int paddingRightPx = (int) a.getDimension(StyleableAttrs.paddingRightIndex, 0);
      int paddingBottomPx = (int) a.getDimension(StyleableAttrs.paddingBottomIndex, 0);
      if (paddingTopPx > 0 || paddingRightPx > 0 || paddingBottomPx > 0 || paddingLeftPx > 0)
        view.setContentPadding(paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx);
    }
    a.recycle();
  }
}
