package app.channel;

/** A model download as logged; the fields are those of its builder t5. */
public final class w5 {
    public final C5 a;
    public final Long b;
    public final Long c;
    public final NetworkInfo d;
    public final PlatformInfo e;
    public final Integer f;

    public w5(t5 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        this.f = builder.f;
    }
}
