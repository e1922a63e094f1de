/*
 * Fixed after construction: thumb is an int drawable resource ID and title a String, both read
 * through getters with no setters.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

/**
 * A photo filter as the filter strip shows it: a thumbnail drawable and a title.
 */
public class Filter {

    int thumb;
    String title;

    public Filter(int thumb, String title) {
        this.thumb = thumb;
        this.title = title;
    }

    public int getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
