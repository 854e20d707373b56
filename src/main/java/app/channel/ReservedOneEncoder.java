/*
 * Supplies one shared encoder that accepts ReservedOne values under the encoders.ObjectEncoder
 * contract. Class initialization assigns INSTANCE before the static block runs. That block then
 * builds fifteen NumberedEncoding descriptors, tags 1 through 15, each paired with
 * SchemaTag.class.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ReservedOneEncoder implements encoders.ObjectEncoder {
    /**
     * A caller in another class that reads this field waits until the static block has finished,
     * so all fifteen descriptors are built before the instance is used.
     */
    public static final ReservedOneEncoder INSTANCE = new ReservedOneEncoder();

    // Builds the field descriptors for tags 1 to 15; the results are not kept.
    static {
        // Each line passes a tag number and IntegerEncoding.DEFAULT to NumberedEncoding, then
        // wraps it with SchemaTag.class before handing it to SchemaRegistry.copyUnmodifiable.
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
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(11, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(12, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(13, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(14, IntegerEncoding.DEFAULT)));
        // The highest tag here is 15, and the tags run from 1 with no gaps.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(15, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A non-null value of any other type makes this cast throw ClassCastException; a null
        // value passes the cast unchanged.
        ReservedOne reservedOne = (ReservedOne) value;
        throw null;
    }
}
