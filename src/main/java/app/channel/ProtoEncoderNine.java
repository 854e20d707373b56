/*
 * Singleton ObjectEncoder for ProtoMessageNine. Its static block runs once at class load and
 * builds five tag descriptors, numbered 1 to 5.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderNine implements encoders.ObjectEncoder {
    public static final ProtoEncoderNine INSTANCE = new ProtoEncoderNine();

    static {
        // Each call pairs SchemaTag with a NumberedEncoding using the default integer encoding and
        // passes the single-entry map to SchemaRegistry.copyUnmodifiable.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageNine, or the cast throws ClassCastException.
        final ProtoMessageNine message = (ProtoMessageNine) in;
        throw null;
    }
}
