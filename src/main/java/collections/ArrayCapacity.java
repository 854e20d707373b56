package collections;

/** Growth of array-backed collections. */
public final class ArrayCapacity {
    private ArrayCapacity() {}

    /**
     * The capacity to grow an array of oldCapacity to so that it holds minCapacity: half as much
     * again plus one, or the next power of two of minCapacity when that is not enough.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Overflow past Integer.MAX_VALUE
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}
