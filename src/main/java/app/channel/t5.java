package app.channel;

/**
 * Builder of w5: a model info, b and c the rough and exact download times in ms (null when not
 * measured), d download status, e error code, f failure status code.
 */
public final class t5 {
    public C5 a;
    public Long b;
    public Long c;
    public NetworkInfo d;
    public PlatformInfo e;
    public Integer f;
}
