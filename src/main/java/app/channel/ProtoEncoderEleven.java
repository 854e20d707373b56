package app.channel;

public final class ProtoEncoderEleven implements n2.d_2 {
    public static final ProtoEncoderEleven INSTANCE = new ProtoEncoderEleven();

    static {
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a g6, or the cast throws ClassCastException.
        final g6 messageSeven = (g6) in;
        throw null;
    }
}
