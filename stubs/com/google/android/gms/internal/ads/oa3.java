// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

/**
 * An unmodifiable set of none or one element.
 */
public final class oa3 {
    private final List<Object> elements;

    private oa3(List<Object> elements) {
        this.elements = elements;
    }

    /** The empty set. */
    public static oa3 J() {
        return new oa3(Collections.emptyList());
    }

    /** The set holding element alone. */
    public static oa3 K(Object element) {
        return new oa3(Collections.singletonList(element));
    }
}
