/*
 * Singleton ObjectEncoder for ProtoMessageSix. Its static block runs once when the class loads and
 * builds seven tag descriptors, numbered 1 to 7 in order.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderSix implements encoders.ObjectEncoder {
    /**
     * Created during class loading before the static block runs, because static initializers run
     * in the order they appear.
     */
    public static final ProtoEncoderSix INSTANCE = new ProtoEncoderSix();

    static {
        // Each call wraps SchemaTag and a NumberedEncoding with the default integer encoding in a
        // single-entry map and passes it to SchemaRegistry.copyUnmodifiable; the numbers have no
        // gaps or repeats.
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(4, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(5, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(6, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(7, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageSix, or the cast throws ClassCastException.
        final ProtoMessageSix message = (ProtoMessageSix) in;
        throw null;
    }
}
