/*
 * Singleton ObjectEncoder for ProtoMessageTwo. Its static block runs once when the class loads and
 * builds six tag descriptors, numbered 1 to 6 in order.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderTwo implements encoders.ObjectEncoder {
    /**
     * Created during class loading before the static block runs, because static initializers run
     * in the order they appear.
     */
    public static final ProtoEncoderTwo INSTANCE = new ProtoEncoderTwo();

    static {
        // Each call wraps SchemaTag and a NumberedEncoding with the default integer encoding in a
        // single-entry map for SchemaRegistry.copyUnmodifiable.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(6, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageTwo, or the cast throws ClassCastException.
        final ProtoMessageTwo message = (ProtoMessageTwo) in;
        throw null;
    }
}
