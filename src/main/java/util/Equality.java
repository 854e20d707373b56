/*
 * Compares two objects for equality by delegating to NullCheckUtil.areEqual.
 */
package util;

import app.util.NullCheckUtil;

public final class Equality {
    private Equality() {}

    public static boolean areEqual(Object first, Object second) {
        return NullCheckUtil.areEqual(first, second);
    }
}
