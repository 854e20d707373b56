/*
 * Gives one shared encoder for ReservedNine values; class loading assigns INSTANCE and then runs
 * the static block, which builds three NumberedEncoding descriptors with IntegerEncoding.DEFAULT.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ReservedNineEncoder implements encoders.ObjectEncoder {
    public static final ReservedNineEncoder INSTANCE = new ReservedNineEncoder();

    // Builds the field descriptors for tags 1 to 3; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Any non-null value that is not a ReservedNine throws ClassCastException at this cast.
        ReservedNine reservedNine = (ReservedNine) value;
        throw null;
    }
}
