package app.channel;

/** Type of a log event. */
public enum LogEventType {
    MODEL_DOWNLOAD
}
