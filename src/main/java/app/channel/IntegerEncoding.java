package app.channel;

/** How an integer field is written: DEFAULT is a plain varint. */
public enum IntegerEncoding {
    DEFAULT
}
