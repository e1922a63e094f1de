/*
 * Holds one entry's name, path, id and total, all set once by the constructor and read through
 * getters. What total counts depends on whether the row stands for a file or an album.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

/**
 * A saved collage file, or an album row when total holds the count of its files.
 */
public class MyAlbum {

    String name;
    String path;
    int id;
    int total;

    public MyAlbum(String name, String path, int id, int total) {
        this.name = name;
        this.path = path;
        this.id = id;
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotal() {
        return total;
    }
}
