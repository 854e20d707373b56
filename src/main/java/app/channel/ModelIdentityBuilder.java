package app.channel;

/** Builder of ModelIdentity: model name, origin, model hash and backend model type. */
public final class ModelIdentityBuilder {
    public String name;
    public ModelOrigin origin;
    public String hash;
    public BackendModelType type;
}
