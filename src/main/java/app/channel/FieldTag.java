package app.channel;

/** A field's number and integer encoding in an encoded message. */
public class FieldTag implements SchemaTag {
    public final int tag;
    public final IntegerEncoding encoding;

    public FieldTag(int tag, IntegerEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
