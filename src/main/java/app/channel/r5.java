package app.channel;

/** A log event: b is its type, c the download it tells of. */
public final class r5 {
    public q5 b;
    public w5 c;
}
