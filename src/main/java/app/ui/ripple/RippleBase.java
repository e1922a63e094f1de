/*
 * Base for stateful touch-feedback drawables. The view passes its drawable state in, and
 * onStateChange checks whether state_pressed is present. Subclasses read pressed and clickable
 * when they draw.
 */
package app.ui.ripple;

import android.graphics.drawable.Drawable;

/**
 * A touch-feedback drawable: it tracks the pressed state and shows its feedback only while
 * pressed and clickable.
 */
public abstract class RippleBase extends Drawable {

    /**
     * Picked by ordinal from the rippleType attribute (see ViewAttrs); unset means Background.
     */
    public enum RippleType {
        /** Wraps and draws the view's background under the feedback. */
        Background,
        /** Draws the feedback alone, over the view's own drawing. */
        Over,
        /** Draws the feedback alone, for a view without a background of its own. */
        Borderless
    }

    protected boolean pressed;
    /**
     * Starts true, so feedback shows until the host turns it off.
     */
    protected boolean clickable = true;

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the view pass its state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        // Returning false when pressed is unchanged tells the caller that nothing needs redrawing.
        if (nowPressed == pressed) {
            return false;
        }
        pressed = nowPressed;
        invalidateSelf();
        return true;
    }
}
