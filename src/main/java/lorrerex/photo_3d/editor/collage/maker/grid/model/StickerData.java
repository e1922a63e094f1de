/*
 * Pairs a sticker's drawable name with a selected flag. Only the flag changes after construction,
 * through setSelected. GridEditActivity reads the flag to decide which names become stickers.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.model;

/**
 * A sticker drawable's name and whether it is picked in the sticker picker.
 */
public class StickerData {

    String name;
    boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
