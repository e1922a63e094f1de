/*
 * Two overloads: one color for every state, or a ColorStateList that varies with the view's state.
 */
package app.ui.host;

import android.content.res.ColorStateList;

/**
 * A view that can be tinted with one color or a color state list.
 */
public interface TintHost {
    void setTint(int color);

    /**
     * tint may be null, meaning no tint.
     */
    void setTint(ColorStateList tint);
}
