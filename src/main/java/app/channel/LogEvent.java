package app.channel;

/** A log event: its type and the model download it tells of. */
public final class LogEvent {
    public LogEventType type;
    public ModelDownloadInfo modelDownload;
}
