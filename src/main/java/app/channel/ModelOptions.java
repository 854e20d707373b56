/*
 * Declares abstract accessors for a model's name, type, network switches, error code, download
 * status and version. It also provides the static builder() that ModelManager starts each download
 * report from. Callers change only the fields they need on the returned builder.
 */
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
     * Defaults: time switches false, UNKNOWN type, NO_ERROR, UNKNOWN_STATUS, status code 0. Bits 1,
     * 2 and 4 in setBits record that those were set, and callers that change them set the bit again.
     */
    public static LoggingOptionsBuilder builder()
    {
        LoggingOptionsBuilder builder = new LoggingOptionsBuilder();
        builder.shouldLogRoughDownloadTime = false;
        // The rough and exact bits are merged in a local byte and stored together, keeping any
        // bits the new builder already had.
        byte initBits = builder.setBits;
        initBits = (byte) (initBits | 1);
        builder.shouldLogExactDownloadTime = false;
        initBits = (byte) (initBits | 2);
        builder.setBits = initBits;
        ModelType modelType = ModelType.UNKNOWN;
        if (modelType == null)
        {
            throw new NullPointerException("Null modelType");
        }
        builder.modelType = modelType;
        // Starts as NO_ERROR, so a report that never sets an error code still holds a non-null
        // one.
        PlatformInfo errorCode = PlatformInfo.NO_ERROR;
        if (errorCode == null)
        {
            throw new NullPointerException("Null errorCode");
        }
        builder.errorCode = errorCode;
        NetworkInfo downloadStatus = NetworkInfo.UNKNOWN_STATUS;
        if (downloadStatus == null)
        {
            throw new NullPointerException("Null downloadStatus");
        }
        builder.downloadStatus = downloadStatus;
        builder.failureStatusCode = 0;
        // setBits is read again here, so bit 4 is added on top of bits 1 and 2 once
        // failureStatusCode is set.
        initBits = builder.setBits;
        initBits = (byte) (initBits | 4);
        builder.setBits = initBits;
        return builder;
    }
}
