package app.channel;

import app.camera.CompositeHandler;

/**
 * Encoder for AudioRecord with a single field tag.
 */
public final class AudioRecordEncoder implements encoders.ObjectEncoder {
    public static final AudioRecordEncoder INSTANCE = new AudioRecordEncoder();

    // Builds the field descriptor for tag 1; the result is not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Any other type throws ClassCastException here.
        AudioRecord audioRecord = (AudioRecord) value;
        throw null;
    }
}
