package app.channel;

/**
 * Builder of ModelDownloadInfo: the model info, the rough and exact download times in ms (null when
 * not measured), the download status, error code and failure status code.
 */
public final class ModelDownloadInfoBuilder {
    public ModelInfoMessage modelInfo;
    public Long roughDownloadTimeMs;
    public Long exactDownloadTimeMs;
    public NetworkInfo downloadStatus;
    public PlatformInfo errorCode;
    public Integer failureStatusCode;
}
