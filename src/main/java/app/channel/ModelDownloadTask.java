package app.channel;

import android.os.SystemClock;

import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

/**
 * Fills one download log event from params and hands the listener to modelOptions.a. ModelManager
 * queues it on the worker executor.
 */
public final class ModelDownloadTask
  implements Runnable {
  public final ModelManager modelManager;
  public final W7 listener;
  public final RemoteModelLoggingOptions params;
  public final RemoteModel remoteModel;

  public ModelDownloadTask(ModelManager modelManager, W7 listener, RemoteModelLoggingOptions params, RemoteModel remoteModel)
  {
    this.modelManager = modelManager;
    this.listener = listener;
    this.params = params;
    this.remoteModel = remoteModel;
  }

  @Override
  public final void run()
  {
    r5 logEvent = this.listener.a;
    logEvent.b = q5.MODEL_DOWNLOAD;
    String tfliteSchemaVersion = this.params.tfliteSchemaVersion;
    // When hashTask.k() is false, the hash comes from modelName rather than from the task.
    String modelHash = modelManager.hashTask.k() ? (String)modelManager.hashTask.i() : util.NameHasher.c.a(modelManager.modelName);

    listener.b = modelManager.buildMetadata(tfliteSchemaVersion, modelHash);
    SharedPrefManager sharedPrefManager = this.modelManager.sharedPrefManager;
    logging.AndroidLogger logger = c8.a;
    ModelType modelType = this.params.modelType;
    String remoteModelHash = this.remoteModel.getModelHash();
    ModelInfoBuilder modelInfoHolder = new ModelInfoBuilder();
    x5 modelInfo = new x5();
    modelInfo.a = this.remoteModel.getModelNameForBackend();
    modelInfo.b = z5.CLOUD;
    // A model with no hash is logged with an empty string.
    modelInfo.c = remoteModelHash == null ? "" : remoteModelHash;
    // Backend model type picked by the position of the model type
    int ordinal = modelType.ordinal();
    modelInfo.d = ordinal != 2 ? ordinal != 4 ? ordinal != 5 ? y5.TYPE_UNKNOWN : y5.BASE_DIGITAL_INK : y5.CUSTOM
        : y5.BASE_TRANSLATE;
    modelInfoHolder.a = new A5(modelInfo);
    C5 modelInfoMessage = new C5(modelInfoHolder);
    t5 downloadInfo = new t5();
    downloadInfo.e = this.params.errorCode;
    downloadInfo.f = this.params.failureStatusCode;
    downloadInfo.d = this.params.downloadStatus;
    downloadInfo.a = modelInfoMessage;
    if (this.params.shouldLogRoughDownloadTime)
    {
      long modelDownloadBeginTimeMs = sharedPrefManager.getModelDownloadBeginTimeMs(this.remoteModel);
      // Zero means no begin time was stored, and the duration stays unset.
      if (modelDownloadBeginTimeMs == 0L)
      {
        logger.e("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
      }
      else
      {
        long modelFirstUseTimeMs = sharedPrefManager.getModelFirstUseTimeMs(this.remoteModel);
        // First use is stored only once, so later runs measure from the same moment.
        if (modelFirstUseTimeMs == 0L)
        {
          modelFirstUseTimeMs = SystemClock.elapsedRealtime();
          sharedPrefManager.setModelFirstUseTimeMs(this.remoteModel, modelFirstUseTimeMs);
        }
        // The mask clears the sign bit: a difference of -1 becomes Long.MAX_VALUE, not 1.
        downloadInfo.b = (modelFirstUseTimeMs - modelDownloadBeginTimeMs) & 0x7fffffffffffffffL;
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
        // The same masking applies here.
        downloadInfo.c = (SystemClock.elapsedRealtime() - modelDownloadBeginTimeMs) & 0x7fffffffffffffffL;
      }
    }
    logEvent.c = new w5(downloadInfo);
    // Runs last, after every field of the event is set.
    this.modelManager.modelOptions.a(this.listener);
  }
}
