/*
 * Holds two values, first and second, in final fields set once.
 */
package util;

/** A pair of values. */
public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
