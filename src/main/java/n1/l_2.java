package n1;

/** A transport: its destination, payload encoding, payload transformer and sender. */
public final class l_2 {
    public final c_2 a;
    public final k1.b_2 b;
    public final k1.e_2 c;
    public final m_2 d;

    public l_2(c_2 registry, k1.b_2 encoding, k1.e_2 transformer, m_2 sender) {
        this.a = registry;
        this.b = encoding;
        this.c = transformer;
        this.d = sender;
    }
}
