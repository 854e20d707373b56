package app.channel;

public final class ProtoEncoderTwelve implements n2.d_2 {
    public static final ProtoEncoderTwelve INSTANCE = new ProtoEncoderTwelve();

    static {
        // Runs once at class initialization and covers field numbers 1 and 2.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a b7, or the cast throws ClassCastException.
        final b7 messageEight = (b7) in;
        throw null;
    }
}
