/*
 * Mutable holder for three int values, thumb, layout and image, set together at construction and
 * changed one at a time through setters.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

public class Grid3D {

    int thumb;
    int layout;
    int image;

    /**
     * Arguments come in thumb, layout, image order.
     */
    public Grid3D(int thumb, int layout, int image) {
        this.thumb = thumb;
        this.layout = layout;
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public int getLayout() {
        return layout;
    }

    public int getThumb() {
        return thumb;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }
}
