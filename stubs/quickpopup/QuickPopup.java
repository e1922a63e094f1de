// Stand-in for the QuickPopup library: a Dialog showing a layout, set up builder-style.
package quickpopup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class QuickPopup {
    private final Dialog dialog;
    private int popupColor = Color.TRANSPARENT;
    private int marginX;
    private int marginY;

    /** The dialog exists from here on, so getDialog() never returns null. */
    public QuickPopup(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyBackground();
    }

    public QuickPopup setLayout(int layoutRes) {
        dialog.setContentView(layoutRes);
        return this;
    }

    public QuickPopup setPopupColor(int color) {
        popupColor = color;
        applyBackground();
        return this;
    }

    /** Accepted only: callers place the window themselves through getDialog(). */
    public QuickPopup setAnchor(View anchor) {
        return this;
    }

    /** Accepted only: the popup shows and hides without animation. */
    public QuickPopup setAnimationTranslate(int type, int duration, float fromX, float toX,
                                            float fromY, float toY, float extra) {
        return this;
    }

    /** Accepted only: the popup shows and hides without animation. */
    public QuickPopup setAlphaAnimation(int duration, float from, float to) {
        return this;
    }

    public QuickPopup setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
        return this;
    }

    /** A focusable popup can be cancelled with the back key. */
    public QuickPopup setFocusable(boolean focusable) {
        dialog.setCancelable(focusable);
        return this;
    }

    /** Whether a touch outside the popup dismisses it. */
    public QuickPopup setOutsideTouchable(boolean outsideTouchable) {
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return this;
    }

    /** Margins in pixels between the window edges and the coloured popup. */
    public QuickPopup setPopupMargin(int x, int y) {
        marginX = x;
        marginY = y;
        applyBackground();
        return this;
    }

    /** A window can only dim to black, so the colour's alpha sets how much. */
    public QuickPopup setDimColor(int color) {
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(Color.alpha(color) / 255f);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    // An inset window background both draws the margin and pads the content inside it.
    private void applyBackground() {
        dialog.getWindow().setBackgroundDrawable(
                new InsetDrawable(new ColorDrawable(popupColor), marginX, marginY, marginX, marginY));
    }
}
