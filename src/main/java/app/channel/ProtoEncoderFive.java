/*
 * Singleton ObjectEncoder for ProtoMessageFive. At class load, three single-entry maps keyed by
 * SchemaTag are built, numbered 1 to 3, each with the default integer encoding.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderFive implements encoders.ObjectEncoder {
    public static final ProtoEncoderFive INSTANCE = new ProtoEncoderFive();

    static {
        // Numbers are consecutive from 1, one call per number, each through
        // SchemaRegistry.copyUnmodifiable.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageFive, or the cast throws ClassCastException.
        final ProtoMessageFive message = (ProtoMessageFive) in;
        throw null;
    }
}
