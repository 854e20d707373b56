package app.channel;

/** Takes each filled download log event. */
public interface O7 {
    void a(W7 event);
}
