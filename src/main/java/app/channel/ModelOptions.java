package app.channel;

import com.google.mlkit.common.sdkinternal.ModelType;

public abstract class ModelOptions
{
    public abstract String getModelName();

    public abstract ModelType getModelType();

    public abstract boolean isWifiRequired();

    public abstract boolean isMetered();

    public abstract PlatformInfo getErrorCode();

    public abstract NetworkInfo getDownloadStatus();

    public abstract int getVersion();

    /**
     * Defaults: b and c false, UNKNOWN type, NO_ERROR, UNKNOWN_STATUS, f 0. Bits 1, 2 and 4 in g
     * record that b, c and f were set, and callers that change those fields set the bit again.
     */
    public static LoggingOptionsBuilder builder()
    {
        LoggingOptionsBuilder builder = new LoggingOptionsBuilder();
        builder.b = false;
        byte initBits = builder.g;
        initBits = (byte) (initBits | 1);
        builder.c = false;
        initBits = (byte) (initBits | 2);
        builder.g = initBits;
        ModelType modelType = ModelType.UNKNOWN;
        if (modelType == null)
        {
            throw new NullPointerException("Null modelType");
        }
        builder.d = modelType;
        PlatformInfo errorCode = PlatformInfo.NO_ERROR;
        if (errorCode == null)
        {
            throw new NullPointerException("Null errorCode");
        }
        builder.a = errorCode;
        NetworkInfo downloadStatus = NetworkInfo.UNKNOWN_STATUS;
        if (downloadStatus == null)
        {
            throw new NullPointerException("Null downloadStatus");
        }
        builder.e = downloadStatus;
        builder.f = 0;
        initBits = builder.g;
        initBits = (byte) (initBits | 4);
        builder.g = initBits;
        return builder;
    }
}
