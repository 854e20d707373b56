package app.channel;

/** Holds the info of a downloaded model. */
public final class C5 {
    public final A5 a;

    public C5(ModelInfoBuilder builder) {
        this.a = builder.a;
    }
}
