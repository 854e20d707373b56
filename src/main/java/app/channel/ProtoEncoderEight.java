/*
 * Singleton ObjectEncoder for PlaceholderC7. At class load, the static block builds two tag
 * descriptors, numbered 1 and 2. Each pairs SchemaTag with the default integer encoding and passes
 * through SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderEight implements encoders.ObjectEncoder {
    public static final ProtoEncoderEight INSTANCE = new ProtoEncoderEight();

    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a PlaceholderC7, or the cast throws ClassCastException.
        final PlaceholderC7 message = (PlaceholderC7) in;
        throw null;
    }
}
