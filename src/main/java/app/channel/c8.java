package app.channel;

/** The logger of the model download logging. */
public final class c8 {
    public static final logging.AndroidLogger a = new logging.AndroidLogger();
}
