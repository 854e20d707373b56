/*
 * Singleton ObjectEncoder for ProtoMessageTwelve. At class load, the static block builds two tag
 * descriptors, numbered 1 and 2. Each pairs SchemaTag with the default integer encoding and passes
 * through SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderTwelve implements encoders.ObjectEncoder {
    public static final ProtoEncoderTwelve INSTANCE = new ProtoEncoderTwelve();

    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageTwelve, or the cast throws ClassCastException.
        final ProtoMessageTwelve message = (ProtoMessageTwelve) in;
        throw null;
    }
}
