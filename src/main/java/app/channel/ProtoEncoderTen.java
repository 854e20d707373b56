/*
 * Singleton ObjectEncoder for ProtoMessageTen. Loading the class builds one SchemaTag descriptor,
 * number 1 with the default integer encoding, through SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderTen implements encoders.ObjectEncoder {
    public static final ProtoEncoderTen INSTANCE = new ProtoEncoderTen();

    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageTen, or the cast throws ClassCastException.
        final ProtoMessageTen message = (ProtoMessageTen) in;
        throw null;
    }
}
