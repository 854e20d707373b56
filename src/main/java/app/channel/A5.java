package app.channel;

/** Info of a downloaded model: a name, b origin, c hash, d backend model type. */
public final class A5 {
    public final String a;
    public final z5 b;
    public final String c;
    public final y5 d;

    public A5(x5 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
    }
}
