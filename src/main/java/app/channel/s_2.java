package app.channel;

/** The proto encoders' name for a FieldTag. */
public final class s_2 extends FieldTag {
    public s_2(int tag, IntegerEncoding encoding) {
        super(tag, encoding);
    }
}
