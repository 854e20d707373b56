/*
 * Holds the six values of a ModelDownloadInfoBuilder in final fields, taken at construction. Later
 * reassigning the builder's fields does not change an instance.
 */
package app.channel;

/** A model download as logged; the fields are those of its builder ModelDownloadInfoBuilder. */
public final class ModelDownloadInfo {
    public final ModelInfoMessage modelInfo;
    public final Long roughDownloadTimeMs;
    public final Long exactDownloadTimeMs;
    public final NetworkInfo downloadStatus;
    public final PlatformInfo errorCode;
    public final Integer failureStatusCode;

    /**
     * No field is checked, so the times and failureStatusCode stay null wherever the builder's
     * were null.
     */
    public ModelDownloadInfo(ModelDownloadInfoBuilder builder) {
        this.modelInfo = builder.modelInfo;
        this.roughDownloadTimeMs = builder.roughDownloadTimeMs;
        this.exactDownloadTimeMs = builder.exactDownloadTimeMs;
        this.downloadStatus = builder.downloadStatus;
        this.errorCode = builder.errorCode;
        this.failureStatusCode = builder.failureStatusCode;
    }
}
