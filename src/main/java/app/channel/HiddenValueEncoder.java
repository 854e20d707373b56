/*
 * Class loading first assigns the shared INSTANCE and then runs the static block, which pairs
 * SchemaTag.class with a NumberedEncoding per tag. Callers reach the encoder only through that
 * field.
 */
package app.channel;

import app.camera.CompositeHandler;

/**
 * Encodes HiddenValue under the encoders.ObjectEncoder contract and declares six field tags, 1 through 6.
 */
public final class HiddenValueEncoder implements encoders.ObjectEncoder {
    /**
     * A caller in another class that reads this field waits until initialization completes, so the
     * static block below has already run.
     */
    public static final HiddenValueEncoder INSTANCE = new HiddenValueEncoder();

    // Builds the field descriptors for tags 1 to 6; the results are not kept.
    static {
        // Each of the six lines changes only the tag number; the encoding is always
        // IntegerEncoding.DEFAULT.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(6, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Any non-null value that is not a HiddenValue makes this cast throw ClassCastException.
        HiddenValue hiddenValue = (HiddenValue) value;
        throw null;
    }
}
