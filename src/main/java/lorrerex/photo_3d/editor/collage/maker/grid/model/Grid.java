/*
 * An unchangeable value object: four ints are set once by the constructor and read back through
 * getters, with no setters. Callers branch on type to choose between per-side frame margins and
 * container padding.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

/**
 * A collage layout: its thumbnail and layout resources, the title its margins are looked up by,
 * and its type (1 spaces photos by per-side frame margins, any other pads whole containers).
 */
public class Grid {

    int thumb;
    int layout;
    int title;
    int type;

    public Grid(int thumb, int layout, int title, int type) {
        this.thumb = thumb;
        this.layout = layout;
        this.title = title;
        this.type = type;
    }

    public int getLayout() {
        return layout;
    }

    public int getThumb() {
        return thumb;
    }

    public int getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
