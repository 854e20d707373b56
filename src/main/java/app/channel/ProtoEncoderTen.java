package app.channel;

public final class ProtoEncoderTen implements n2.d_2 {
    public static final ProtoEncoderTen INSTANCE = new ProtoEncoderTen();

    static {
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be a Y4, or the cast throws ClassCastException.
        final Y4 messageSix = (Y4) in;
        throw null;
    }
}
