package app.channel;

/** Where a model comes from. */
public enum ModelOrigin {
    CLOUD
}
