package app.channel;

/** A model download as logged; the fields are those of its builder ModelDownloadInfoBuilder. */
public final class ModelDownloadInfo {
    public final ModelInfoMessage modelInfo;
    public final Long roughDownloadTimeMs;
    public final Long exactDownloadTimeMs;
    public final NetworkInfo downloadStatus;
    public final PlatformInfo errorCode;
    public final Integer failureStatusCode;

    public ModelDownloadInfo(ModelDownloadInfoBuilder builder) {
        this.modelInfo = builder.a;
        this.roughDownloadTimeMs = builder.b;
        this.exactDownloadTimeMs = builder.c;
        this.downloadStatus = builder.d;
        this.errorCode = builder.e;
        this.failureStatusCode = builder.f;
    }
}
