/*
 * Singleton ObjectEncoder for ProtoMessageEleven. Loading the class builds one SchemaTag
 * descriptor, number 1 with the default integer encoding, through SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderEleven implements encoders.ObjectEncoder {
    public static final ProtoEncoderEleven INSTANCE = new ProtoEncoderEleven();

    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageEleven, or the cast throws ClassCastException.
        final ProtoMessageEleven message = (ProtoMessageEleven) in;
        throw null;
    }
}
