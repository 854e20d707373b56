package app.channel;

/** One named value of TransportFactory's field list, linked to the next node. */
public final class NamedValueNode {
    public String name;
    public Object value;
    public NamedValueNode next;
}
