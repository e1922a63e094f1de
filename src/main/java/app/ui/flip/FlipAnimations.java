/*
 * Only a holder for the FlipAnimationType enum that the FlipHost setters take.
 */
package app.ui.flip;

/**
 * The animations a FlipHost can play when it switches content.
 */
public final class FlipAnimations {
    /**
     * Private, so the holder is never instantiated.
     */
    private FlipAnimations() {
    }

    /**
     * Picked by ordinal from the inAnimation/outAnimation attributes (see ViewAttrs), so the order
     * must match those attributes' values; an unset attribute picks None.
     */
    public enum FlipAnimationType {
        None,
        Fade,
        Slide,
        Flip
    }
}
