package app.channel;

/** One named value of TransportFactory's field list: a name, b value, c the next node. */
public final class NamedValueNode {
    public String a;
    public Object b;
    public NamedValueNode c;
}
