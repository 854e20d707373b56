package app.channel;

import java.util.Arrays;

public final class e_2 {
    private e_2() {}

    /** A list of the first count elements of array, copied. */
    public static k_2 p(Object[] array, int count) {
        return new k_2(Arrays.copyOf(array, count));
    }
}
