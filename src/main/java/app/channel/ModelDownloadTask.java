/*
 * Builds and sends one model download log event on a worker thread. The run method fills the
 * envelope's event with the download type and a model info message, and asks
 * ModelManager.buildMetadata for the envelope metadata. It then computes rough and exact download
 * durations from timestamps kept in SharedPrefManager, but only if the options ask for them. Each
 * task reads shared state from its ModelManager, such as the hash task, model name and sink, and
 * writes only into the envelope it was given.
 */
package app.channel;

import android.os.SystemClock;

import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

/**
 * Fills one download log event from params and hands the envelope to logEventSink.log. ModelManager
 * queues it on the worker executor.
 */
public final class ModelDownloadTask
  implements Runnable {
  /**
   * Supplies the hash task, model name, preference store and sink that run reads.
   */
  public final ModelManager modelManager;
  public final LogEventEnvelope envelope;
  /**
   * Codes and switches copied into the download info; its modelType also picks the backend model
   * type.
   */
  public final RemoteModelLoggingOptions params;
  public final RemoteModel remoteModel;

  public ModelDownloadTask(ModelManager modelManager, LogEventEnvelope envelope, RemoteModelLoggingOptions params, RemoteModel remoteModel)
  {
    this.modelManager = modelManager;
    this.envelope = envelope;
    this.params = params;
    this.remoteModel = remoteModel;
  }

  @Override
  public final void run()
  {
    // The event inside the envelope is changed in place, not replaced.
    LogEvent logEvent = this.envelope.event;
    logEvent.type = LogEventType.MODEL_DOWNLOAD;
    String tfliteSchemaVersion = this.params.tfliteSchemaVersion;
    // When hashTask.isSuccessful() is false, the hash comes from modelName rather than from the task.
    String modelHash = modelManager.hashTask.isSuccessful() ? (String)modelManager.hashTask.getResult() : util.NameHasher.INSTANCE.sha256Hex(modelManager.modelName);

    // Metadata is set before the download info, and the sink gets the envelope only at the end,
    // once every field is filled.
    envelope.metadata = modelManager.buildMetadata(tfliteSchemaVersion, modelHash);
    SharedPrefManager sharedPrefManager = this.modelManager.sharedPrefManager;
    logging.AndroidLogger logger = ModelDownloadLog.LOGGER;
    ModelType modelType = this.params.modelType;
    String remoteModelHash = this.remoteModel.getModelHash();
    ModelInfoBuilder modelInfoHolder = new ModelInfoBuilder();
    ModelIdentityBuilder modelInfo = new ModelIdentityBuilder();
    modelInfo.name = this.remoteModel.getModelNameForBackend();
    modelInfo.origin = ModelOrigin.CLOUD;
    // A null model hash is stored as the empty string, so the identity never holds null there.
    modelInfo.hash = remoteModelHash == null ? "" : remoteModelHash;
    // Backend model type picked by the position of the model type
    int ordinal = modelType.ordinal();
    // Ordinal 2 maps to BASE_TRANSLATE, 4 to CUSTOM and 5 to BASE_DIGITAL_INK; every other
    // ordinal, such as 0 or 3, maps to TYPE_UNKNOWN.
    modelInfo.type = ordinal != 2 ? ordinal != 4 ? ordinal != 5 ? BackendModelType.TYPE_UNKNOWN : BackendModelType.BASE_DIGITAL_INK : BackendModelType.CUSTOM
        : BackendModelType.BASE_TRANSLATE;
    modelInfoHolder.identity = new ModelIdentity(modelInfo);
    ModelInfoMessage modelInfoMessage = new ModelInfoMessage(modelInfoHolder);
    ModelDownloadInfoBuilder downloadInfo = new ModelDownloadInfoBuilder();
    downloadInfo.errorCode = this.params.errorCode;
    downloadInfo.failureStatusCode = this.params.failureStatusCode;
    downloadInfo.downloadStatus = this.params.downloadStatus;
    downloadInfo.modelInfo = modelInfoMessage;
    if (this.params.shouldLogRoughDownloadTime)
    {
      long modelDownloadBeginTimeMs = sharedPrefManager.getModelDownloadBeginTimeMs(this.remoteModel);
      // A begin time of 0 counts as never recorded, so only an error is logged and
      // roughDownloadTimeMs stays unset.
      if (modelDownloadBeginTimeMs == 0L)
      {
        logger.e("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
      }
      else
      {
        long modelFirstUseTimeMs = sharedPrefManager.getModelFirstUseTimeMs(this.remoteModel);
        // The first-use time is written only when absent, so later reports for the same model
        // measure up to that same moment.
        if (modelFirstUseTimeMs == 0L)
        {
          modelFirstUseTimeMs = SystemClock.elapsedRealtime();
          sharedPrefManager.setModelFirstUseTimeMs(this.remoteModel, modelFirstUseTimeMs);
        }
        // Rough time runs from download begin to first use: with begin 1000 and first use 4000 it
        // is 3000. The mask clears the sign bit, so the stored value is not negative.
        downloadInfo.roughDownloadTimeMs = (modelFirstUseTimeMs - modelDownloadBeginTimeMs) & 0x7fffffffffffffffL;
      }
    }
    if (this.params.shouldLogExactDownloadTime)
    {
      long modelDownloadBeginTimeMs = sharedPrefManager.getModelDownloadBeginTimeMs(this.remoteModel);
      if (modelDownloadBeginTimeMs == 0L)
      {
        logger.e("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
      }
      else
      {
        // Exact time runs from the recorded begin to a clock reading taken on this run, unlike the
        // rough time, which reuses the stored first-use time.
        downloadInfo.exactDownloadTimeMs = (SystemClock.elapsedRealtime() - modelDownloadBeginTimeMs) & 0x7fffffffffffffffL;
      }
    }
    logEvent.modelDownload = new ModelDownloadInfo(downloadInfo);
    this.modelManager.logEventSink.log(this.envelope);
  }
}
