package app.channel;

/** Status of a model download in a log event. */
public enum NetworkInfo {
    UNKNOWN_STATUS,
    FAILED
}
