/*
 * Insets are set per side, while one color covers all four.
 */
package app.ui.host;

/**
 * A view that draws an inset border of one color.
 */
public interface InsetHost {
    void setInsets(int left, int top, int right, int bottom);

    void setInsetColor(int color);
}
