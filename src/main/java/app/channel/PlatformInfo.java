package app.channel;

/** Error code of a model download log event. */
public enum PlatformInfo {
    NO_ERROR,
    DOWNLOAD_FAILED
}
