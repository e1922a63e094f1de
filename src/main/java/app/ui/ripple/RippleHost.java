/*
 * The host takes any RippleBase, such as ColorRipple, as its touch feedback.
 */
package app.ui.ripple;

/**
 * A view that shows a touch ripple.
 */
public interface RippleHost {
    void setRippleDrawable(RippleBase ripple);
}
