package app.channel;

/** Holds the info of a downloaded model. */
public final class ModelInfoMessage {
    public final ModelIdentity identity;

    public ModelInfoMessage(ModelInfoBuilder builder) {
        this.identity = builder.identity;
    }
}
