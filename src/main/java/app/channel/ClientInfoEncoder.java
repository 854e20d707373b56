/*
 * Class initialization creates the shared INSTANCE first and then runs the static block, which
 * pairs SchemaTag.class with a NumberedEncoding per tag using IntegerEncoding.DEFAULT; encode
 * accepts only ClientInfo values.
 */
package app.channel;

import app.camera.CompositeHandler;

public final class ClientInfoEncoder implements encoders.ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    // Builds the field descriptors for tags 1 to 3; the results are not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(2, IntegerEncoding.DEFAULT)));
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(3, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // For any non-null value that is not a ClientInfo, this cast throws ClassCastException.
        ClientInfo clientInfo = (ClientInfo) value;
        throw null;
    }
}
