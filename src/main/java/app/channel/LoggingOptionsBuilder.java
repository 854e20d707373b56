package app.channel;

import com.google.mlkit.common.sdkinternal.ModelType;

/**
 * Builder of RemoteModelLoggingOptions. a holds errorCode, b and c the rough and exact download
 * time switches, d modelType, e downloadStatus, f failureStatusCode; bits 1, 2 and 4 of g mark b, c
 * and f as set.
 */
public final class LoggingOptionsBuilder {
    public PlatformInfo a;
    public boolean b;
    public boolean c;
    public ModelType d;
    public NetworkInfo e;
    public int f;
    public byte g;

    /** Throws IllegalStateException naming each property that was never set. */
    public RemoteModelLoggingOptions build() {
        if (this.g == 7 && this.a != null && this.d != null && this.e != null) {
            return new RemoteModelLoggingOptions(this.a, this.b, this.c, this.d, this.e, this.f);
        }
        StringBuilder missing = new StringBuilder();
        if (this.a == null) {
            missing.append(" errorCode");
        }
        if ((this.g & 1) == 0) {
            missing.append(" shouldLogRoughDownloadTime");
        }
        if ((this.g & 2) == 0) {
            missing.append(" shouldLogExactDownloadTime");
        }
        if (this.d == null) {
            missing.append(" modelType");
        }
        if (this.e == null) {
            missing.append(" downloadStatus");
        }
        if ((this.g & 4) == 0) {
            missing.append(" failureStatusCode");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
