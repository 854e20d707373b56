/*
 * Holds model logging options as a ModelOptions subclass. Six constructor arguments and a fixed
 * schema version string fill seven final fields, and the getters expose them under ModelOptions
 * names. Equals, hashCode and toString cover all seven fields. Comparison goes through the
 * ModelOptions getters, so another ModelOptions with matching getter results counts as equal.
 * ErrorCode, modelType and downloadStatus must be non-null, because equals, hashCode and toString
 * call methods on them.
 */
package app.channel;

import app.camera.WebChannelHandler;
import app.camera.CompositeHandler;
import com.google.mlkit.common.sdkinternal.ModelType;

public final class RemoteModelLoggingOptions extends ModelOptions {
    public final PlatformInfo errorCode;
    public final String tfliteSchemaVersion;
    public final boolean shouldLogRoughDownloadTime;
    public final boolean shouldLogExactDownloadTime;
    public final ModelType modelType;
    public final NetworkInfo downloadStatus;
    public final int failureStatusCode;

    public RemoteModelLoggingOptions(PlatformInfo errorCode, boolean shouldLogRoughDownloadTime, boolean shouldLogExactDownloadTime, ModelType modelType, NetworkInfo downloadStatus, int failureStatusCode) {
        this.errorCode = errorCode;
        // This is always "NA"; no constructor argument sets it.
        this.tfliteSchemaVersion = "NA";
        this.shouldLogRoughDownloadTime = shouldLogRoughDownloadTime;
        this.shouldLogExactDownloadTime = shouldLogExactDownloadTime;
        this.modelType = modelType;
        this.downloadStatus = downloadStatus;
        this.failureStatusCode = failureStatusCode;
    }

    @Override
    public final int getVersion() {
        // getVersion reports failureStatusCode, and equals compares it with the other object's
        // getVersion.
        return this.failureStatusCode;
    }

    @Override
    public final ModelType getModelType() {
        return this.modelType;
    }

    @Override
    public final PlatformInfo getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final NetworkInfo getDownloadStatus() {
        return this.downloadStatus;
    }

    @Override
    public final String getModelName() {
        // getModelName returns tfliteSchemaVersion, so it gives "NA" for every instance.
        return this.tfliteSchemaVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ModelOptions) {
            ModelOptions remoteModelLoggingOptions = (ModelOptions) obj;
            // Each field is checked against its matching getter: isMetered for
            // shouldLogRoughDownloadTime, isWifiRequired for shouldLogExactDownloadTime and
            // getVersion for failureStatusCode. A null obj fails instanceof and falls through to
            // false.
            if (this.errorCode.equals(remoteModelLoggingOptions.getErrorCode()) && this.tfliteSchemaVersion.equals(remoteModelLoggingOptions.getModelName()) && this.shouldLogRoughDownloadTime == remoteModelLoggingOptions.isMetered() && this.shouldLogExactDownloadTime == remoteModelLoggingOptions.isWifiRequired() && this.modelType.equals(remoteModelLoggingOptions.getModelType()) && this.downloadStatus.equals(remoteModelLoggingOptions.getDownloadStatus()) && this.failureStatusCode == remoteModelLoggingOptions.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isWifiRequired() {
        return this.shouldLogExactDownloadTime;
    }

    @Override
    public final boolean isMetered() {
        return this.shouldLogRoughDownloadTime;
    }

    @Override
    public final int hashCode() {
        // XORs errorCode's hash with 1000003. Then, for each later field, it multiplies the
        // running value by 1000003 and XORs in that field's hash, with int overflow wrapping.
        // Booleans add 1231 when true and 1237 when false; for example, a true
        // shouldLogRoughDownloadTime XORs 1231 at the third step.
        return ((((((((((((this.errorCode.hashCode() ^ 1000003) * 1000003) ^ this.tfliteSchemaVersion.hashCode()) * 1000003) ^ (true != this.shouldLogRoughDownloadTime ? 1237 : 1231)) * 1000003) ^ (true != this.shouldLogExactDownloadTime ? 1237 : 1231)) * 1000003) ^ this.modelType.hashCode()) * 1000003) ^ this.downloadStatus.hashCode()) * 1000003) ^ this.failureStatusCode;
    }

    @Override
    public final String toString() {
        // The three object fields become strings first. Labels and values are then appended in
        // declaration order. Finally the builder, failureStatusCode and '}' go to
        // CompositeHandler.appendIntAndChar, whose return value is the result.
        String obj = this.errorCode.toString();
        String obj2 = this.modelType.toString();
        String obj3 = this.downloadStatus.toString();
        StringBuilder builder = WebChannelHandler.newBuilder("RemoteModelLoggingOptions{errorCode=", obj, ", tfliteSchemaVersion=");
        builder.append(this.tfliteSchemaVersion);
        builder.append(", shouldLogRoughDownloadTime=");
        builder.append(this.shouldLogRoughDownloadTime);
        builder.append(", shouldLogExactDownloadTime=");
        builder.append(this.shouldLogExactDownloadTime);
        builder.append(", modelType=");
        builder.append(obj2);
        builder.append(", downloadStatus=");
        builder.append(obj3);
        builder.append(", failureStatusCode=");
        return CompositeHandler.appendIntAndChar(builder, this.failureStatusCode, '}');
    }
}
