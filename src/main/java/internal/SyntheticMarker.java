package internal;

/**
 * Marks a constructor overload apart from the one it delegates to. Never created: callers pass
 * null.
 */
public final class SyntheticMarker {
    private SyntheticMarker() {
    }
}
