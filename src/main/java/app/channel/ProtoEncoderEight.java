package app.channel;

public final class ProtoEncoderEight implements n2.d_2 {
    public static final ProtoEncoderEight INSTANCE = new ProtoEncoderEight();

    static {
        // Runs once at class initialization and covers field numbers 1 and 2.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a PlaceholderC7, or the cast throws ClassCastException.
        final PlaceholderC7 message = (PlaceholderC7) in;
        throw null;
    }
}
