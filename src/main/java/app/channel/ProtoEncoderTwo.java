package app.channel;

/**
 * Single shared instance, since the class keeps no state.
 */
public final class ProtoEncoderTwo implements n2.d_2 {
    public static final ProtoEncoderTwo INSTANCE = new ProtoEncoderTwo();

    static {
        // Runs once at class initialization and covers field numbers 1 to 6.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(3, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(4, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(5, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(6, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be an H7, or the cast throws ClassCastException.
        final H7 messageTwo = (H7) in;
        throw null;
    }
}
