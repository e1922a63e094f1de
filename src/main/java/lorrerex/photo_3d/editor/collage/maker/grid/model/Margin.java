/*
 * Four int distances, one per side, set once through the constructor and read through getters; no
 * unit or range is fixed here.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

public class Margin {

    int left;
    int top;
    int right;
    int bottom;

    public Margin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }
}
