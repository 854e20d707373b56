/*
 * Provides a single shared encoder that accepts LogRecord values; the static block runs after
 * INSTANCE is assigned and builds three tagged NumberedEncoding descriptors, each with
 * IntegerEncoding.DEFAULT.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class LogRecordEncoder implements encoders.ObjectEncoder {
    public static final LogRecordEncoder INSTANCE = new LogRecordEncoder();

    // Builds the field descriptors for tags 1 to 3; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // For a non-null value of another type, this cast throws ClassCastException.
        LogRecord logRecord = (LogRecord) value;
        throw null;
    }
}
