/*
 * Holds one shared encoder whose encode method takes ConfigRecord values; the static block runs
 * once, right after INSTANCE is built, and sets up two tagged IntegerEncoding.DEFAULT descriptors.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ConfigRecordEncoder implements encoders.ObjectEncoder {
    public static final ConfigRecordEncoder INSTANCE = new ConfigRecordEncoder();

    // Builds the field descriptors for tags 1 and 2; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A non-null value of another type fails here with ClassCastException.
        ConfigRecord configRecord = (ConfigRecord) value;
        throw null;
    }
}
