/*
 * Supplies a single encoder for DownloadRecord values under the encoders.ObjectEncoder contract.
 * Class initialization builds INSTANCE first and then runs the static block. That block creates
 * one NumberedEncoding per tag number and pairs each with SchemaTag.class, all using
 * IntegerEncoding.DEFAULT.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class DownloadRecordEncoder implements encoders.ObjectEncoder {
    /**
     * Reading this field from another class waits for class initialization to finish, so the
     * static block has run before the caller gets the instance.
     */
    public static final DownloadRecordEncoder INSTANCE = new DownloadRecordEncoder();

    // Builds the field descriptors for tags 1 to 7; the results are not kept.
    static {
        // The seven lines differ only in the tag number passed to NumberedEncoding, and each uses
        // IntegerEncoding.DEFAULT.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(6, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(7, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A non-null value that is not a DownloadRecord throws ClassCastException here.
        DownloadRecord downloadRecord = (DownloadRecord) value;
        throw null;
    }
}
