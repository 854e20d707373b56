/*
 * Singleton ObjectEncoder for ProtoMessageOne. When the class loads, its static block builds four
 * tag descriptors, numbered 1 to 4, one per call.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderOne implements encoders.ObjectEncoder {
    public static final ProtoEncoderOne INSTANCE = new ProtoEncoderOne();

    static {
        // Each descriptor is a single-entry map from SchemaTag to a NumberedEncoding with the
        // default integer encoding, passed through SchemaRegistry.copyUnmodifiable.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageOne, or the cast throws ClassCastException.
        final ProtoMessageOne message = (ProtoMessageOne) in;
        throw null;
    }
}
