/*
 * Padding is given for all four sides in a single call.
 */
package app.ui.host;

/**
 * A view whose content can be padded.
 */
public interface PaddingHost {
    void setContentPadding(int left, int top, int right, int bottom);
}
