package app.channel;

/** The encoder used for a type that has none registered: it refuses the value. */
public final class DefaultEncoder implements encoders.ObjectEncoder {
    @Override
    public void encode(Object value, Object context) throws encoders.EncodingException {
        throw new encoders.EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
