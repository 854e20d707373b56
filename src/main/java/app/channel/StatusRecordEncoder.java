/*
 * Supplies a single shared encoder for StatusRecord values under the encoders.ObjectEncoder
 * contract. Class initialization builds INSTANCE first and then runs the static block. That block
 * creates eleven NumberedEncoding descriptors, tags 1 through 11, each paired with SchemaTag.class
 * and IntegerEncoding.DEFAULT.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class StatusRecordEncoder implements encoders.ObjectEncoder {
    /**
     * A caller in another class that reads this field blocks until class initialization ends, so
     * the static block has run by then.
     */
    public static final StatusRecordEncoder INSTANCE = new StatusRecordEncoder();

    // Builds the field descriptors for tags 1 to 11; the results are not kept.
    static {
        // Only the tag number changes from line to line, and every line uses
        // IntegerEncoding.DEFAULT.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(6, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(7, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(8, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(9, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(10, IntegerEncoding.DEFAULT)));
        // Tag 11 is the last one, and the tags run from 1 without gaps.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(11, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // For any non-null value that is not a StatusRecord, this cast throws ClassCastException.
        StatusRecord statusRecord = (StatusRecord) value;
        throw null;
    }
}
