/*
 * Pairs a named Descriptor with an option map. combine takes the map reference straight from an
 * Options, so both objects share one map and a change through either shows in the other.
 */
package session;

import java.util.Map;

/**
 * The options of one described output.
 */
public final class OptionSet {
    public final Descriptor descriptor;
    public final Map<String, Object> values;

    /**
     * Package-private, so outside code makes one through combine.
     */
    OptionSet(Descriptor descriptor, Map<String, Object> values) {
        this.descriptor = descriptor;
        this.values = values;
    }

    public static OptionSet combine(Descriptor descriptor, Options options) {
        return new OptionSet(descriptor, options.values);
    }

    public static final class Descriptor {
        public final String name;

        public Descriptor(String name) {
            this.name = name;
        }
    }

    public static final class Options {
        public final Map<String, Object> values;

        public Options(Map<String, Object> values) {
            this.values = values;
        }
    }
}
