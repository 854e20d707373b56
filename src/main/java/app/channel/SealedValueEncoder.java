/*
 * Provides one shared encoder for SealedValue values; loading the class assigns INSTANCE and then
 * runs the static block, which pairs SchemaTag.class with a NumberedEncoding for each of four
 * tags, each using IntegerEncoding.DEFAULT.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class SealedValueEncoder implements encoders.ObjectEncoder {
    public static final SealedValueEncoder INSTANCE = new SealedValueEncoder();

    // Builds the field descriptors for tags 1 to 4; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The cast throws ClassCastException for a non-null value that is not a SealedValue; null
        // passes through.
        SealedValue sealedValue = (SealedValue) value;
        throw null;
    }
}
