package app.channel;

/** The encoders' name for a FieldTag. */
public final class NumberedEncoding extends FieldTag {
    public NumberedEncoding(int tag, IntegerEncoding encoding) {
        super(tag, encoding);
    }
}
