/*
 * Abstract getters for a failure status code, a schema version string and a rough download-time
 * flag.
 */
package app.channel;

public abstract class LoggingOptionsBase {
    public abstract int getFailureStatusCode();

    public abstract String getTfliteSchemaVersion();

    public abstract boolean isShouldLogRoughDownloadTime();
}
