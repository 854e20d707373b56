/*
 * Offers one shared encoder for ErrorRecord values; loading the class assigns INSTANCE and then
 * runs the static block, which builds a NumberedEncoding for each of three tags with
 * IntegerEncoding.DEFAULT.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ErrorRecordEncoder implements encoders.ObjectEncoder {
    public static final ErrorRecordEncoder INSTANCE = new ErrorRecordEncoder();

    // Builds the field descriptors for tags 1 to 3; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The cast rejects any non-null value other than an ErrorRecord with ClassCastException.
        ErrorRecord errorRecord = (ErrorRecord) value;
        throw null;
    }
}
