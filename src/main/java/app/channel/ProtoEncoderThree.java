package app.channel;

public final class ProtoEncoderThree implements n2.d_2 {
    public static final ProtoEncoderThree INSTANCE = new ProtoEncoderThree();

    static {
        t0_2.l(C.T_2.k(w_2.class, new s_2(1, v_2.DEFAULT)));
    }

    @Override
    public final void encode(Object in, Object out) {
        // in must be an e6, or the cast throws ClassCastException.
        final e6 messageThree = (e6) in;
        throw null;
    }
}
