package app.channel;

/** Metadata of a log event, filled by ModelManager.buildMetadata. */
public final class LogEventMetadata {
    public String a;
    public String b;
    public String c;
    public String d;
    public UnmodifiableList e;
    public String f;
    public Boolean h;
    public Integer j;
    public Integer k;
}
