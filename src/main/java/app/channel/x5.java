package app.channel;

/** Builder of A5: a model name, b origin, c model hash, d backend model type. */
public final class x5 {
    public String a;
    public z5 b;
    public String c;
    public y5 d;
}
