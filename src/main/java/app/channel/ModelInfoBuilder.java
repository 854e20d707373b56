package app.channel;

/** Builder of a model-info message; app.channel.C5 is built from it. */
public final class ModelInfoBuilder {
    public app.channel.A5 a;
}
