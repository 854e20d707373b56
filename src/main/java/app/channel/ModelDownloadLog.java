package app.channel;

/** The logger of the model download logging. */
public final class ModelDownloadLog {
    public static final logging.AndroidLogger LOGGER = new logging.AndroidLogger();
}
