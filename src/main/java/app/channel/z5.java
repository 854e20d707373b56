package app.channel;

/** Where a model comes from. */
public enum z5 {
    CLOUD
}
