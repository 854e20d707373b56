/*
 * Collects the six RemoteModelLoggingOptions values and builds the options only when all six are
 * set. Object fields count as set when they are non-null, while the two booleans and the int count
 * as set through setBits.
 */
package app.channel;

import com.google.mlkit.common.sdkinternal.ModelType;

/**
 * Builder of RemoteModelLoggingOptions. Bits 1, 2 and 4 of setBits mark shouldLogRoughDownloadTime,
 * shouldLogExactDownloadTime and failureStatusCode as set.
 */
public final class LoggingOptionsBuilder {
    public PlatformInfo errorCode;
    public boolean shouldLogRoughDownloadTime;
    public boolean shouldLogExactDownloadTime;
    public ModelType modelType;
    public NetworkInfo downloadStatus;
    public int failureStatusCode;
    /**
     * Callers must OR in the matching bit whenever they assign a boolean or failureStatusCode,
     * because false and 0 can't show whether a value was set; 7 means all three are set.
     */
    public byte setBits;

    /** Throws IllegalStateException naming each property that was never set. */
    public RemoteModelLoggingOptions build() {
        // All three bits and all three references must be present to build. Otherwise the method
        // lists what is missing: for example, setBits 5 with every reference set yields "
        // shouldLogExactDownloadTime".
        if (this.setBits == 7 && this.errorCode != null && this.modelType != null && this.downloadStatus != null) {
            return new RemoteModelLoggingOptions(this.errorCode, this.shouldLogRoughDownloadTime, this.shouldLogExactDownloadTime, this.modelType, this.downloadStatus, this.failureStatusCode);
        }
        // Each name is appended with a leading space, so the names read as a space-separated list
        // after the colon.
        StringBuilder missing = new StringBuilder();
        if (this.errorCode == null) {
            missing.append(" errorCode");
        }
        if ((this.setBits & 1) == 0) {
            missing.append(" shouldLogRoughDownloadTime");
        }
        if ((this.setBits & 2) == 0) {
            missing.append(" shouldLogExactDownloadTime");
        }
        if (this.modelType == null) {
            missing.append(" modelType");
        }
        if (this.downloadStatus == null) {
            missing.append(" downloadStatus");
        }
        if ((this.setBits & 4) == 0) {
            missing.append(" failureStatusCode");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
