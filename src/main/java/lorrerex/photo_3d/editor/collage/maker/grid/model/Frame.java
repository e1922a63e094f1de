/*
 * Mutable holder for two int values, an icon and an image, with plain getters and setters.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

public class Frame  {

    int image;
    int icon;

    /**
     * Takes icon before image.
     */
    public Frame(int icon, int image) {
        this.icon=icon;
        this.image=image;
    }

    public int getIcon() {
        return icon;
    }

    public int getImage() {
        return image;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
