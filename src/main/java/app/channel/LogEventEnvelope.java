package app.channel;

/** A log event being filled: the event and the metadata of the app sending it. */
public final class LogEventEnvelope {
    public final LogEvent event;
    public LogEventMetadata metadata;

    public LogEventEnvelope(LogEvent event) {
        this.event = event;
    }
}
