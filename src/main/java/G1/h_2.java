package G1;

/** Builder of a model-info message; app.channel.C5 is built from it. */
public final class h_2 {
    public app.channel.A5 a;
}
