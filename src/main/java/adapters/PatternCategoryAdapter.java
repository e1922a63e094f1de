/*
 * Reuses PatternSubListAdapter unchanged: each thumbs entry is a drawable resource, and selection
 * works the same way.
 */
package adapters;

import android.app.Activity;

/**
 * Shows one thumbnail per background pattern category, as PatternSubListAdapter shows the
 * patterns of one. Taps are handled by the caller.
 */
public class PatternCategoryAdapter extends PatternSubListAdapter {

    public PatternCategoryAdapter(Activity activity, int[] thumbs) {
        super(activity, thumbs);
    }
}
