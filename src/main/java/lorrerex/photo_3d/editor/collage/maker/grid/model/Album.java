/*
 * Holds three strings set once by the constructor and read through getters; count is kept as text,
 * so callers format or parse it themselves.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

/**
 * One folder of the device's images: its name, the path of its cover image and its image count.
 */
public class Album {

    String name;
    String cover;
    String count;

    public Album(String name, String cover, String count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }
}
