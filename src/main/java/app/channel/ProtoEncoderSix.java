package app.channel;

/**
 * Single shared instance, since the class keeps no state.
 */
public final class ProtoEncoderSix implements n2.d_2 {
    public static final ProtoEncoderSix INSTANCE = new ProtoEncoderSix();

    static {
        // Runs once at class initialization and covers field numbers 1 to 7.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(3, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(4, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(5, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(6, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(7, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a v7, or the cast throws ClassCastException.
        final v7 message = (v7) in;
        throw null;
    }
}
