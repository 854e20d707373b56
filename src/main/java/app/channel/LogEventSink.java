package app.channel;

/** Takes each filled download log event. */
public interface LogEventSink {
    void log(LogEventEnvelope event);
}
