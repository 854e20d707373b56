package app.channel;

import java.util.HashMap;

/** Map that can't be changed once made. */
public final class UnmodifiableMap {
    private final HashMap<Object, Object> entries;

    private UnmodifiableMap(HashMap<Object, Object> entries) {
        this.entries = entries;
    }

    /** The map of the first size pairs of keysAndValues, key then value; builder is not used. */
    public static UnmodifiableMap fromKeysAndValues(int size, Object[] keysAndValues, Object builder) {
        HashMap<Object, Object> entries = new HashMap<>();
        for (int i = 0; i < size; i++) {
            entries.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return new UnmodifiableMap(entries);
    }

    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
