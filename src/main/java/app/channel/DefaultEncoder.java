package app.channel;

/** The encoder used for a type that has none registered: it refuses the value. */
public final class DefaultEncoder implements n2.d_2 {
    @Override
    public void encode(Object value, Object context) throws n2.b_2 {
        throw new n2.b_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
