/*
 * Gives one shared encoder for TraceRecord values; the static block runs after INSTANCE is
 * assigned, and unlike the sibling encoders its tag numbers start at 3, not 1.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class TraceRecordEncoder implements encoders.ObjectEncoder {
    public static final TraceRecordEncoder INSTANCE = new TraceRecordEncoder();

    // Builds the field descriptors for tags 3 to 5; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The cast throws ClassCastException for any non-null value that is not a TraceRecord.
        TraceRecord traceRecord = (TraceRecord) value;
        throw null;
    }
}
