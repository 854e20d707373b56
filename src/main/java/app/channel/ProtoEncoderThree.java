/*
 * Singleton ObjectEncoder for ProtoMessageThree. Loading the class builds one SchemaTag
 * descriptor, number 1 with the default integer encoding, through SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ProtoEncoderThree implements encoders.ObjectEncoder {
    public static final ProtoEncoderThree INSTANCE = new ProtoEncoderThree();

    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a ProtoMessageThree, or the cast throws ClassCastException.
        final ProtoMessageThree message = (ProtoMessageThree) in;
        throw null;
    }
}
