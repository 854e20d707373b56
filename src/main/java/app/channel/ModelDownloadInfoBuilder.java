package app.channel;

/**
 * Builder of ModelDownloadInfo: a model info, b and c the rough and exact download times in ms (null when not
 * measured), d download status, e error code, f failure status code.
 */
public final class ModelDownloadInfoBuilder {
    public ModelInfoMessage a;
    public Long b;
    public Long c;
    public NetworkInfo d;
    public PlatformInfo e;
    public Integer f;
}
