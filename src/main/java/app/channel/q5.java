package app.channel;

/** Type of a log event. */
public enum q5 {
    MODEL_DOWNLOAD
}
