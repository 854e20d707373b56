package app.channel;

/** Info of a downloaded model: its name, origin, hash and backend model type. */
public final class ModelIdentity {
    public final String name;
    public final ModelOrigin origin;
    public final String hash;
    public final BackendModelType type;

    public ModelIdentity(ModelIdentityBuilder builder) {
        this.name = builder.name;
        this.origin = builder.origin;
        this.hash = builder.hash;
        this.type = builder.type;
    }
}
