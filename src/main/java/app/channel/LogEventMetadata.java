package app.channel;

/** Metadata of a log event, filled by ModelManager.buildMetadata. */
public final class LogEventMetadata {
    public String packageName;
    public String appVersion;
    public String modelHash;
    public String tfliteSchemaVersion;
    public UnmodifiableList languages;
    public String instanceId;
    public Boolean h;
    public Integer j;
    public Integer dynamiteVersion;
}
