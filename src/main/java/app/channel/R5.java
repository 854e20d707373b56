package app.channel;

/** One named value of TransportFactory's field list: a name, b value, c the next node. */
public final class R5 {
    public String a;
    public Object b;
    public R5 c;
}
