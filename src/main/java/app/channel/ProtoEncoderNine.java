package app.channel;

public final class ProtoEncoderNine implements n2.d_2 {
    public static final ProtoEncoderNine INSTANCE = new ProtoEncoderNine();

    static {
        // Runs once at class initialization and covers field numbers 1 to 5.
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(2, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(3, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(4, v_2.DEFAULT)));
        t0_2.l(C.T_2.k(w_2.class, new s_2(5, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a c0_2, or the cast throws ClassCastException.
        final c0_2 messageFive = (c0_2) in;
        throw null;
    }
}
