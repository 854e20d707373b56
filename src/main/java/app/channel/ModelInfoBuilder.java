package app.channel;

/** Builder of a model-info message; app.channel.ModelInfoMessage is built from it. */
public final class ModelInfoBuilder {
    public app.channel.ModelIdentity identity;
}
