/*
 * Entering and leaving content each take their own FlipAnimationType, so the two may differ.
 */
package app.ui.flip;

/**
 * A view that animates its content in and out.
 */
public interface FlipHost {
    void setInAnimation(FlipAnimations.FlipAnimationType type);

    void setOutAnimation(FlipAnimations.FlipAnimationType type);
}
