package app.channel;

public final class ProtoEncoderThirteen implements n2.d_2 {
    public static final ProtoEncoderThirteen INSTANCE = new ProtoEncoderThirteen();

    static {
        // Runs once at class initialization and covers field numbers 1 to 3.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(3, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be an f0_2, or the cast throws ClassCastException.
        final f0_2 messageNine = (f0_2) in;
        throw null;
    }
}
