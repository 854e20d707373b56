package app.channel;

import app.camera.CompositeHandler;

/**
 * Encoder for StatsRecord with a single field tag.
 */
public final class StatsRecordEncoder implements encoders.ObjectEncoder {
    public static final StatsRecordEncoder INSTANCE = new StatsRecordEncoder();

    // Builds the field descriptor for tag 1; the result is not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Any other type throws ClassCastException here.
        StatsRecord statsRecord = (StatsRecord) value;
        throw null;
    }
}
