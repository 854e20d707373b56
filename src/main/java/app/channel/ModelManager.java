/*
 * Collects app, device and model metadata for download log events and queues those events on the
 * ML Kit worker executor. The constructor records the package, app version and a module version,
 * and starts two background lookups: the model hash and the SDK instance id. Both report methods
 * fill a builder from ModelOptions.builder() and hand a ModelDownloadTask to the worker, which
 * later calls back into buildMetadata. buildMetadata reads a value on the calling thread when its
 * background lookup has not succeeded. It also caches the system language list once per process.
 */
package app.channel;

import android.content.Context;
import android.content.res.Resources;
import android.os.LocaleList;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class ModelManager
{
    /**
     * Holds one entry, from a model name to a module name; only names listed here get a looked-up
     * dynamiteVersion.
     */
    public static final UnmodifiableMap optionalModules;
    /**
     * Language tags of the system locales, filled on the first buildMetadata call and then reused
     * by every instance; read and written only under the ModelManager class lock.
     */
    public static UnmodifiableList cachedLanguages;
    public final SharedPrefManager sharedPrefManager;
    public final LogEventSink logEventSink;
    public final String packageName;
    public final String appVersion;

    /**
     * Read by ModelDownloadTask; when it has not succeeded, the task hashes modelName itself.
     */
    public final tasks.Task hashTask;

    public final tasks.Task instanceIdTask;
    public final String modelName;
    public final int dynamiteVersion;

    static
    {
        optionalModules = UnmodifiableMap.fromKeysAndValues(1, new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"}, null);
    }

    public ModelManager(Context context, SharedPrefManager sharedPrefManager, LogEventSink logEventSink, String modelName)
    {
        new HashMap<>();
        new HashMap<>();
        this.packageName = context.getPackageName();
        this.appVersion = CommonUtils.getAppVersion(context);
        this.sharedPrefManager = sharedPrefManager;
        this.logEventSink = logEventSink;
        SharedInstance.getInstance();
        this.modelName = modelName;
        // Both lookups start in the background. buildMetadata reads directly instead whenever a
        // task's isSuccessful() is false.
        this.hashTask = MLTaskExecutor.getInstance().scheduleCallable(new ModelHashCallable(this));
        this.instanceIdTask = MLTaskExecutor.getInstance().scheduleCallable(sharedPrefManager::getMlSdkInstanceId);
        UnmodifiableMap moduleMapCopy = optionalModules;
        // A model name that is not a key of optionalModules gets -1; a listed name such as
        // "optional-module-barcode" is looked up under its mapped module name.
        this.dynamiteVersion = (moduleMapCopy.containsKey(modelName) ? DynamiteModule.d(context, (String) moduleMapCopy.get(modelName), false) : -1);
    }

    /**
     * Queues a failure report with status FAILED, error DOWNLOAD_FAILED, the given status code and
     * both duration switches false, so no timing is read. The model type comes from remoteModel,
     * and a null type throws NullPointerException before anything is queued.
     */
    public final void reportDownloadFailure(LogEventEnvelope envelope, RemoteModel remoteModel, int failureStatusCode)
    {
        LoggingOptionsBuilder builder = ModelOptions.builder();
        boolean falseVal = false;
        builder.shouldLogRoughDownloadTime = falseVal;
        // Bits in setBits mark the primitive fields set: 1 rough time, 2 exact time, 4 status code.
        builder.setBits = (byte) (builder.setBits | 1);
        ModelType remoteModelType = remoteModel.getModelType();
        if (remoteModelType == null)
        {
            throw new NullPointerException("Null modelType");
        }
        builder.modelType = remoteModelType;
        NetworkInfo downloadStatusFailed = NetworkInfo.FAILED;
        if (downloadStatusFailed == null)
        {
            throw new NullPointerException("Null downloadStatus");
        }
        builder.downloadStatus = downloadStatusFailed;
        PlatformInfo errorCodeDownloadFailed = PlatformInfo.DOWNLOAD_FAILED;
        if (errorCodeDownloadFailed == null)
        {
            throw new NullPointerException("Null errorCode");
        }
        builder.errorCode = errorCodeDownloadFailed;
        builder.failureStatusCode = failureStatusCode;
        builder.setBits = (byte) (builder.setBits | 4);
        RemoteModelLoggingOptions logOptions = builder.build();
        Executor worker = MLTaskExecutor.workerThreadExecutor();
        // The task runs later on the worker thread, so this method returns before the event is
        // logged.
        worker.execute(new ModelDownloadTask(this, envelope, logOptions, remoteModel));
    }

    /**
     * Queues a report with the caller's status and error code; only the rough-time switch comes
     * from the caller. failureStatusCode keeps the builder default of 0, and exact timing stays
     * off. A null modelType, errorCode or downloadStatus, checked in that order, throws
     * NullPointerException, and then nothing is queued.
     */
    public final void reportDownloadStatus(LogEventEnvelope envelope, RemoteModel remoteModel, PlatformInfo errorCode, boolean shouldLogRoughDownloadTime, ModelType modelType, NetworkInfo downloadStatus)
    {
        LoggingOptionsBuilder builder = ModelOptions.builder();
        builder.shouldLogRoughDownloadTime = shouldLogRoughDownloadTime;
        builder.setBits = (byte) (builder.setBits | 1);
        if (modelType == null)
        {
            throw new NullPointerException("Null modelType");
        }
        builder.modelType = modelType;
        if (errorCode == null)
        {
            throw new NullPointerException("Null errorCode");
        }
        builder.errorCode = errorCode;
        if (downloadStatus == null)
        {
            throw new NullPointerException("Null downloadStatus");
        }
        builder.downloadStatus = downloadStatus;
        RemoteModelLoggingOptions logOptions = builder.build();
        Executor worker = MLTaskExecutor.workerThreadExecutor();
        worker.execute(new ModelDownloadTask(this, envelope, logOptions, remoteModel));
    }

    /**
     * Fills a new metadata record from this instance's fields, the cached language list and the
     * given schema version and hash. ModelDownloadTask.run calls it on the worker thread, so a
     * fallback read of the instance id happens there.
     */
    public final LogEventMetadata buildMetadata(String tfliteSchemaVersion, String modelHash)
    {
        LogEventMetadata metadata = new LogEventMetadata();
        metadata.packageName = this.packageName;
        metadata.appVersion = this.appVersion;
        UnmodifiableList cached;
        // The class lock makes concurrent first calls from different instances compute the list
        // once and publish it to every thread.
        synchronized (ModelManager.class)
        {
            cached = cachedLanguages;
            if (cached == null)
            {
                LocaleList systemLocales = Resources.getSystem().getConfiguration().getLocales();
                app.os.LocaleListCompat wrapper = new app.os.LocaleListCompat(new app.os.PlatformLocaleList(systemLocales));
                // Tags go into a growable array that starts with 4 slots. With 5 locales, the
                // fifth tag finds capacity 4 below the needed 5, and the array is copied to the
                // size expandedCapacity returns.
                Object[] tags = new Object[4];
                int validCount = 0;
                for (int i = 0; i < wrapper.locales.localeList.size(); i++)
                {
                    Locale locale = wrapper.locales.localeList.get(i);
                    String languageTag = CommonUtils.languageTagFromLocale(locale);
                    // A locale whose tag comes back null throws NullPointerException here, inside
                    // the lock, and nothing is cached.
                    Objects.requireNonNull(languageTag);
                    int minCapacity = validCount + 1;
                    int currentCapacity = tags.length;
                    if (currentCapacity < minCapacity)
                    {
                        tags = Arrays.copyOf(tags, collections.ArrayCapacity.expandedCapacity(currentCapacity, minCapacity));
                    }
                    tags[validCount] = languageTag;
                    validCount = minCapacity;
                }
                // Only the first validCount slots are copied, so unused trailing slots never reach
                // the list.
                UnmodifiableList newLanguages = UnmodifiableLists.copyOfPrefix(tags, validCount);
                cached = newLanguages;
                cachedLanguages = newLanguages;
            }
        }
        metadata.languages = cached;
        metadata.h = Boolean.TRUE;
        metadata.tfliteSchemaVersion = tfliteSchemaVersion;
        metadata.modelHash = modelHash;
        String instanceId;
        // Uses the background result when isSuccessful() is true; otherwise it reads the instance id on this
        // thread.
        if (this.instanceIdTask.isSuccessful())
        {
            instanceId = (String) this.instanceIdTask.getResult();
        }
        else
        {
            instanceId = this.sharedPrefManager.getMlSdkInstanceId();
        }
        metadata.instanceId = instanceId;
        metadata.j = 10;
        metadata.dynamiteVersion = this.dynamiteVersion;
        return metadata;
    }
}
