package app.channel;

/**
 * Single shared instance, since the class keeps no state.
 */
public final class ProtoEncoderFour implements n2.d_2 {
    public static final ProtoEncoderFour INSTANCE = new ProtoEncoderFour();

    static {
        // Runs once at class initialization and covers field numbers 1 to 12 with no gaps.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(3, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(4, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(5, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(6, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(7, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(8, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(9, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(10, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(11, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(12, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a PlaceholderB7, or the cast throws ClassCastException.
        final PlaceholderB7 message = (PlaceholderB7) in;
        throw null;
    }
}
