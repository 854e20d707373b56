package app.channel;

import java.util.Arrays;

public final class UnmodifiableLists {
    private UnmodifiableLists() {}

    /** A list of the first count elements of array, copied. */
    public static UnmodifiableList copyOfPrefix(Object[] array, int count) {
        return new UnmodifiableList(Arrays.copyOf(array, count));
    }
}
