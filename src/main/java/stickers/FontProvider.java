/*
 * Builds one fixed map from display name to platform typeface in the constructor. A LinkedHashMap
 * keeps insertion order, so getFontNames lists the fonts in the order they are put here.
 * getTypeface then turns one of those names back into its typeface.
 */
package stickers;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts offered for text stickers: platform typefaces only, listed by display name.
 */
public class FontProvider {

    private final Map<String, Typeface> typefaces = new LinkedHashMap<String, Typeface>();

    public FontProvider(Resources resources) {
        typefaces.put("Default", Typeface.DEFAULT);
        typefaces.put("Default Bold", Typeface.DEFAULT_BOLD);
        typefaces.put("Sans Serif", Typeface.SANS_SERIF);
        typefaces.put("Sans Serif Italic", Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        // These styles are looked up by the platform family name rather than by a Typeface
        // constant.
        typefaces.put("Sans Serif Light", Typeface.create("sans-serif-light", Typeface.NORMAL));
        typefaces.put("Sans Serif Condensed", Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        typefaces.put("Serif", Typeface.SERIF);
        typefaces.put("Serif Bold", Typeface.create(Typeface.SERIF, Typeface.BOLD));
        typefaces.put("Serif Italic", Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        typefaces.put("Serif Bold Italic", Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
        typefaces.put("Monospace", Typeface.MONOSPACE);
        typefaces.put("Monospace Bold", Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        typefaces.put("Casual", Typeface.create("casual", Typeface.NORMAL));
        typefaces.put("Cursive", Typeface.create("cursive", Typeface.NORMAL));
    }

    public List<String> getFontNames() {
        // Returns a new list on each call, so a caller can change it without touching the map.
        return new ArrayList<String>(typefaces.keySet());
    }

    /** name is one of getFontNames(). */
    public Typeface getTypeface(String name) {
        // A name that isn't in the map returns null.
        return typefaces.get(name);
    }
}
