package app.channel;

/** The proto encoders' name for IntegerEncoding's constants. */
public final class v_2 {
    public static final IntegerEncoding DEFAULT = IntegerEncoding.DEFAULT;

    private v_2() {}
}
