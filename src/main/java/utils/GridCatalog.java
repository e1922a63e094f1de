/*
 * Static catalogue for the grid editor, built from fixed resource tables. A photo count picks a
 * row of GRID_LAYOUTS and GRID_THUMBS to make two grids, and each grid's title, ten times the
 * count plus its number, is the key getMargins later switches on to give every slot its margins.
 * Colours come from COLORS, with shades mixed from them, and PATTERNS feeds both the background
 * categories and the text-sticker fills. getPatternSubImages hands out a row of the table itself,
 * while the other array getters build new arrays.
 */
package utils;

import android.graphics.Color;

import java.util.ArrayList;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Frame;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Grid;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Margin;

/**
 * What the grid editor offers: grids per photo count with their margins, colours and shades,
 * background patterns, frames and size ratios. Every call builds a new list, because callers
 * clear the list they held before asking again; the int arrays are shared and must not change.
 */
public class GridCatalog {

    /** Margin of an outer side; GridActivity gives such a side the full border width. */
    static final int OUTER = 6;
    /** Margin of a side shared with a neighbour, which adds its own half. */
    static final int INNER = OUTER / 2;

    /** Type 1 grids space photos by frame margins; type 2 grids pad each photo's container. */
    static final int TYPE_MARGINS = 1;
    static final int TYPE_PADDED = 2;

    // The 19 hues, then white at 19 and black at 20 (GridActivity preselects those two).
    static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFFFFFFFF, 0xFF000000
    };

    // Category 0 is stretched over the grid, the others are tiled.
    static final int[][] PATTERNS = {
            {R.drawable.pattern_0_1, R.drawable.pattern_0_2, R.drawable.pattern_0_3, R.drawable.pattern_0_4},
            {R.drawable.pattern_1_1, R.drawable.pattern_1_2, R.drawable.pattern_1_3, R.drawable.pattern_1_4},
            {R.drawable.pattern_2_1, R.drawable.pattern_2_2, R.drawable.pattern_2_3, R.drawable.pattern_2_4},
            {R.drawable.pattern_3_1, R.drawable.pattern_3_2, R.drawable.pattern_3_3, R.drawable.pattern_3_4}
    };

    // Per photo count 1 to 9: its type 1 grid, then its type 2 grid.
    static final int[][] GRID_LAYOUTS = {
            {R.layout.grid_1_1, R.layout.grid_1_2}, {R.layout.grid_2_1, R.layout.grid_2_2},
            {R.layout.grid_3_1, R.layout.grid_3_2}, {R.layout.grid_4_1, R.layout.grid_4_2},
            {R.layout.grid_5_1, R.layout.grid_5_2}, {R.layout.grid_6_1, R.layout.grid_6_2},
            {R.layout.grid_7_1, R.layout.grid_7_2}, {R.layout.grid_8_1, R.layout.grid_8_2},
            {R.layout.grid_9_1, R.layout.grid_9_2}
    };
    /**
     * Indexed like GRID_LAYOUTS, by photo count - 1 and then grid number - 1, so the two tables
     * must keep the same shape and order.
     */
    static final int[][] GRID_THUMBS = {
            {R.drawable.grid_thumb_1_1, R.drawable.grid_thumb_1_2}, {R.drawable.grid_thumb_2_1, R.drawable.grid_thumb_2_2},
            {R.drawable.grid_thumb_3_1, R.drawable.grid_thumb_3_2}, {R.drawable.grid_thumb_4_1, R.drawable.grid_thumb_4_2},
            {R.drawable.grid_thumb_5_1, R.drawable.grid_thumb_5_2}, {R.drawable.grid_thumb_6_1, R.drawable.grid_thumb_6_2},
            {R.drawable.grid_thumb_7_1, R.drawable.grid_thumb_7_2}, {R.drawable.grid_thumb_8_1, R.drawable.grid_thumb_8_2},
            {R.drawable.grid_thumb_9_1, R.drawable.grid_thumb_9_2}
    };

    /**
     * The grids for photoCount photos (1 to 9), a type 1 grid first. A grid's title is
     * 10 * photoCount + its number, e.g. 31 and 32 for three photos.
     */
    public static ArrayList<Grid> getGrids(int photoCount) {
        ArrayList<Grid> grids = new ArrayList<Grid>();
        // Counts outside 1 to 9 give an empty list instead of an index error.
        if (photoCount >= 1 && photoCount <= GRID_LAYOUTS.length) {
            // For 4 photos the titles are 41 and 42, the keys getMargins switches on.
            grids.add(new Grid(GRID_THUMBS[photoCount - 1][0], GRID_LAYOUTS[photoCount - 1][0], 10 * photoCount + 1, TYPE_MARGINS));
            grids.add(new Grid(GRID_THUMBS[photoCount - 1][1], GRID_LAYOUTS[photoCount - 1][1], 10 * photoCount + 2, TYPE_PADDED));
        }
        return grids;
    }

    /**
     * One margin per photo slot of the grid with this title, in slot order. Outer sides get
     * OUTER and shared sides INNER, so every gap is as wide as the edge. Type 2 grids get OUTER
     * on every side, and an unknown title gets an empty list.
     */
    public static ArrayList<Margin> getMargins(int title) {
        // Each case gives the slot arrangement of that type 1 grid. 31 is inColumns(1, 2): one
        // slot in the left column and two stacked in the right.
        switch (title) {
            case 11:
                return inRows(1);
            case 21:
                return inRows(2);
            case 31:
                return inColumns(1, 2);
            case 41:
                return inRows(2, 2);
            case 51:
                return inRows(2, 3);
            case 61:
                return inRows(3, 3);
            case 71:
                // Three slots on top, one across the middle, three at the bottom.
                return inRows(3, 1, 3);
            case 81:
                return inRows(2, 2, 2, 2);
            case 91:
                return inRows(3, 3, 3);
            default:
                // Any other title ending in 2 lands here, and title / 10 is its photo count, so 52
                // gives five all-OUTER margins.
                return title % 10 == 2 ? padded(title / 10) : new ArrayList<Margin>();
        }
    }

    /** Margins for slots laid out in rows from the top, slotsPerRow[r] from left to right. */
    static ArrayList<Margin> inRows(int... slotsPerRow) {
        // The four tests, in order, are first column, first row, last column and last row. For
        // inRows(2, 2), title 41, slot 0 gets OUTER, OUTER, INNER, INNER and slot 3 gets INNER,
        // INNER, OUTER, OUTER. The two slots beside one another then add 3 + 3 = 6, as wide as an
        // edge.
        ArrayList<Margin> margins = new ArrayList<Margin>();
        for (int r = 0; r < slotsPerRow.length; r++) {
            // A row with one slot is both its first and last column, so the middle slot of
            // inRows(3, 1, 3) gets OUTER, INNER, OUTER, INNER.
            for (int c = 0; c < slotsPerRow[r]; c++) {
                margins.add(new Margin(side(c == 0), side(r == 0),
                        side(c == slotsPerRow[r] - 1), side(r == slotsPerRow.length - 1)));
            }
        }
        return margins;
    }

    /** Margins for slots laid out in columns from the left, slotsPerColumn[c] from the top. */
    static ArrayList<Margin> inColumns(int... slotsPerColumn) {
        ArrayList<Margin> margins = new ArrayList<Margin>();
        for (int c = 0; c < slotsPerColumn.length; c++) {
            for (int r = 0; r < slotsPerColumn[c]; r++) {
                // The same four tests with the loops swapped. For inColumns(1, 2) the left slot
                // gets OUTER, OUTER, INNER, OUTER, and the top slot on the right gets INNER,
                // OUTER, OUTER, INNER.
                margins.add(new Margin(side(c == 0), side(r == 0),
                        side(c == slotsPerColumn.length - 1), side(r == slotsPerColumn[c] - 1)));
            }
        }
        return margins;
    }

    static ArrayList<Margin> padded(int count) {
        // count copies of an all-OUTER margin; a count of 0 or less gives an empty list.
        ArrayList<Margin> margins = new ArrayList<Margin>();
        for (int i = 0; i < count; i++) {
            margins.add(new Margin(OUTER, OUTER, OUTER, OUTER));
        }
        return margins;
    }

    static int side(boolean outer) {
        // The one place that chooses between outer and shared widths, so changing OUTER or INNER
        // changes every type 1 grid.
        return outer ? OUTER : INNER;
    }

    /** 21 opaque colours: 19 hues, white at 19, black at 20. */
    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int color : COLORS) {
            colors.add(color);
        }
        return colors;
    }

    /**
     * Nine shades of the colour at colorPosition, from lighter to darker: mixed with white by
     * 80, 60, 40 and 20 percent, the colour itself, then mixed with black by 20 to 80 percent.
     */
    public static ArrayList<Integer> getColorShades(int colorPosition) {
        // colorPosition must be 0 to 20; any other value throws ArrayIndexOutOfBoundsException.
        int color = COLORS[colorPosition];
        ArrayList<Integer> shades = new ArrayList<Integer>();
        // i / 5f gives 0.8, 0.6, 0.4 and 0.2 toward white, so the lightest shade comes first.
        for (int i = 4; i >= 1; i--) {
            shades.add(mix(color, Color.WHITE, i / 5f));
        }
        // The colour itself sits at index 4, the middle of the nine. For white the first five
        // entries are all white, and for black the last five are all black.
        shades.add(color);
        for (int i = 1; i <= 4; i++) {
            shades.add(mix(color, Color.BLACK, i / 5f));
        }
        return shades;
    }

    /**
     * A linear blend per channel, rounded: a channel of 100 mixed toward white's 255 by 0.8 gives
     * 100 + 155 * 0.8 = 224. Color.rgb makes the result opaque.
     */
    static int mix(int color, int other, float amount) {
        return Color.rgb(
                Math.round(Color.red(color) + (Color.red(other) - Color.red(color)) * amount),
                Math.round(Color.green(color) + (Color.green(other) - Color.green(color)) * amount),
                Math.round(Color.blue(color) + (Color.blue(other) - Color.blue(color)) * amount));
    }

    /** One thumbnail drawable id per pattern category: the category's first image. */
    public static int[] getPatternCategories() {
        // A new array on every call holding each category's first image, so a category's thumbnail
        // is also its first pattern.
        int[] categories = new int[PATTERNS.length];
        for (int c = 0; c < PATTERNS.length; c++) {
            categories[c] = PATTERNS[c][0];
        }
        return categories;
    }

    /** The drawable ids of one pattern category. */
    public static int[] getPatternSubImages(int category) {
        // Returns the shared row itself, not a copy; a category outside 0 to PATTERNS.length - 1
        // throws.
        return PATTERNS[category];
    }

    /** Fills for text stickers: the tiled background patterns, categories 1 and on. */
    public static int[] getPatternImages() {
        // The size takes every category from 1 on to hold as many images as category 1: three
        // categories of four give 12.
        int[] images = new int[(PATTERNS.length - 1) * PATTERNS[1].length];
        int n = 0;
        // Starts at 1 because category 0 is stretched, and TextSticker.applyPattern tiles its
        // fill.
        for (int c = 1; c < PATTERNS.length; c++) {
            for (int image : PATTERNS[c]) {
                images[n++] = image;
            }
        }
        return images;
    }

    /**
     * Position 0 is "no frame" (GridActivity then clears the frame itself); the others are rings
     * drawn over the whole collage.
     */
    public static ArrayList<Frame> getFrames() {
        // Each Frame pairs an icon with the drawable laid over the collage, and its place in the
        // list is the position GridActivity receives.
        ArrayList<Frame> frames = new ArrayList<Frame>();
        frames.add(new Frame(R.drawable.frame_none, R.drawable.transparent_background));
        frames.add(new Frame(R.drawable.frame_icon_1, R.drawable.frame_1));
        frames.add(new Frame(R.drawable.frame_icon_2, R.drawable.frame_2));
        frames.add(new Frame(R.drawable.frame_icon_3, R.drawable.frame_3));
        frames.add(new Frame(R.drawable.frame_icon_4, R.drawable.frame_4));
        frames.add(new Frame(R.drawable.frame_icon_5, R.drawable.frame_5));
        frames.add(new Frame(R.drawable.frame_icon_6, R.drawable.frame_6));
        return frames;
    }

    /** Labels of the ratios GridActivity.applySizeRatio applies, in its position order. */
    public static ArrayList<String> getRatios() {
        // Adding or moving a label shifts every later position, so GridActivity.applySizeRatio has
        // to change with it.
        ArrayList<String> ratios = new ArrayList<String>();
        ratios.add("1:1");
        ratios.add("3:2");
        ratios.add("2:3");
        ratios.add("4:3");
        ratios.add("3:4");
        ratios.add("2:1");
        ratios.add("1:2");
        return ratios;
    }
}
