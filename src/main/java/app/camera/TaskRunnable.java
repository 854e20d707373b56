/*
 * Bundles many small, unrelated callbacks into one Runnable class. The type code picks a case in
 * run, which casts target and argument to that case's types and makes one call or a short sequence
 * of calls. Instances are built with a code and two objects and handed to an executor, as
 * ImageAvailableListener does with type 0. The code and the object types must match, or run throws
 * ClassCastException. Codes above 20 fall into the default case, which treats the pair as a
 * device-callback forwarder and a CameraDevice.
 */
package app.camera;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.ImageWriter;
import android.util.Log;
import android.view.Surface;

import app.dispatch.MainThreadResultHandler;
import app.util.NullCheckUtil;

import camera2.CameraPresenceSource;
import camera2.CaptureSessionBase;
import camera2.CaptureSessionHandle;
import camera2.CaptureSessionRepository;
import camera2.ReprocessingControl;
import camerax.CameraUseCase;
import camerax.ImageQueueSource;
import capture.CaptureCallbackBridge;
import capture.CaptureOwner;
import capture.CaptureQueue;
import capture.PendingCapture;
import collections.ArrayCollection;
import collections.CollectionText;
import compat.CameraAccessError;
import compat.DeviceStateCallbacks;
import compat.SessionStateCallbacks;
import core.CallbackAdapter;
import core.ThreadChecks;
import coroutines.CancellableJob;
import coroutines.ListCopier;
import fonts.FontLoader;
import handlers.MainDispatcher;
import kotlin.collections.ArraysKt;
import kotlin.Unit;
import io.flutter.plugin.common.MethodChannel;
import messaging.PigeonMessageChannel;
import push.PluginRegistry;
import replies.ReplyHandler;
import surfaces.SurfaceCloseListener;
import surfaces.SurfaceOutputManager;
import app.webview.PigeonProxyApiRegistrar;
import webview.JavaScriptChannelApi;
import webview.JavaScriptChannelImpl;
import app.webview.ProxyApiRegistrar;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglRenderer;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case that run executes; codes 0 to 20 have their own cases.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            // Type 0 reports to the listener that the wrapped reader has an image. getClass()
            // throws NullPointerException early if the wrapper is null.
            case 0: {
                ImageReaderWrapper wrapper = (ImageReaderWrapper) target;
                ImageQueueSource.Listener listener = (ImageQueueSource.Listener) argument;
                wrapper.getClass();
                listener.onImageAvailable(wrapper);
                return;
            }
            // Type 1 closes the first reader, then closes the second only when one was given.
            case 1: {
                androidx.camera.core.SafeCloseImageReaderProxy out = (androidx.camera.core.SafeCloseImageReaderProxy) target;
                androidx.camera.core.SafeCloseImageReaderProxy in = (androidx.camera.core.SafeCloseImageReaderProxy) argument;
                out.safeClose();
                if (in != null) {
                    in.safeClose();
                    return;
                }
                return;
            }
            // Type 2 forwards a result that is already built. Type 3 builds a result from a bare
            // surface with result code 2.
            case 2: {
                SurfaceResultConsumer consumer = (SurfaceResultConsumer) target;
                SurfaceProvision.Result result = (SurfaceProvision.Result) argument;
                consumer.accept(result);
                return;
            }
            case 3: {
                SurfaceResultConsumer valueConsumer = (SurfaceResultConsumer) target;
                Surface surface = (Surface) argument;
                valueConsumer.accept(new SurfaceProvision.Result(2, surface));
                return;
            }
            // Type 4 calls onPluginAttached on the method channel with the binding id and no
            // result callback. An exception is only logged, so a failed call does not propagate.
            case 4: {
                MethodChannel methodInvoker = (MethodChannel) target;
                String str = (String) argument;
                ConcurrentHashMap<String, MethodChannel> channels = PluginRegistry.channels;
                try {
                    methodInvoker.invokeMethod("onPluginAttached", str, null);
                    Log.d("| JPUSH | Flutter | Android | ", "JPushPlugin sent onPluginAttached callback with bindingId: " + str);
                } catch (Exception e) {
                    Log.e("| JPUSH | Flutter | Android | ", "JPushPlugin failed to send onPluginAttached callback: " + e.getMessage());
                }
                return;
            }
            // Type 5 delivers the argument as a success reply on the handler's channel.
            case 5: {
                MainThreadResultHandler mainThreadResultHandler = (MainThreadResultHandler) target;
                Object obj = argument;
                mainThreadResultHandler.channel.success(obj);
                return;
            }
            // Type 6 must run on the main thread. An aborted request drops the result silently.
            // Otherwise the capture future must already be done, or checkState fails with the
            // given message. The request is then marked complete before the result is posted to
            // the owner's executor.
            case 6: {
                CaptureCallbackBridge bridge = (CaptureCallbackBridge) target;
                CaptureOutput.Result result = (CaptureOutput.Result) argument;
                PendingCapture pending = bridge.request;
                pending.getClass();
                ThreadChecks.checkMainThread();
                if (!pending.aborted) {
                    ListCopier.checkState("onImageCaptured() must be called before onFinalResult()", pending.captureTracker.future.isDone());
                    pending.markComplete();
                    CaptureOwner owner = pending.owner;
                    owner.getExecutor().execute(new TaskRunnable2(owner, result));
                    return;
                }
                return;
            }
            // Type 7 removes the request from the queue's pending list. Type 8 detaches the
            // observer from the camera state of the use case's camera.
            case 7: {
                CaptureQueue queue = (CaptureQueue) target;
                PendingCapture pending = (PendingCapture) argument;
                queue.pendingRequests.remove(pending);
                return;
            }
            case 8: {
                CameraUseCase useCase = (CameraUseCase) target;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) argument;
                useCase.getCameraInfo().getCameraState().removeObserver(observer);
                return;
            }
            case 9:
                throw null;
            // Type 10 obtains the output's surface with a close listener bound to this manager and
            // output. It registers that surface with the renderer and stores the output-to-surface
            // pair in outputSurfaces.
            case 10: {
                SurfaceOutputManager manager = (SurfaceOutputManager) target;
                SurfaceOutput output = (SurfaceOutput) argument;
                Surface outputSurface = output.getSurface(manager.executor, new SurfaceCloseListener(manager, output));
                manager.renderer.registerOutputSurface(outputSurface);
                manager.outputSurfaces.put(output, outputSurface);
                return;
            }
            // Type 11 resumes the job with Unit through resumeUndispatched on the given
            // dispatcher.
            case 11: {
                CancellableJob job = (CancellableJob) target;
                MainDispatcher dispatcher = (MainDispatcher) argument;
                job.resumeUndispatched(dispatcher, Unit.INSTANCE);
                return;
            }
            case 12: {
                MethodCallHandlerImpl.c((MethodCallHandlerImpl) target, (AnyThreadResult) argument);
                return;
            }
            case 13: {
                AnyThreadSink anyThreadSink = (AnyThreadSink) target;
                Object obj = argument;
                AnyThreadSink.a(anyThreadSink, obj);
                return;
            }
            // Type 14 hands the loaded typeface to the font callback.
            case 14: {
                FontLoader.Callback fontCallback = (FontLoader.Callback) target;
                Typeface typeface = (Typeface) argument;
                fontCallback.onTypefaceRetrieved(typeface);
                return;
            }
            case 15: {
                EglRenderer eglRenderer = (EglRenderer) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                EglRenderer.d(eglRenderer, countDownLatch);
                return;
            }
            // Type 16 sends a JavaScript message as the list [channel, message] through the
            // registrar's messenger and codec. If the instance manager does not hold the channel,
            // an error is logged and nothing is sent.
            case 16: {
                JavaScriptChannelImpl channel = (JavaScriptChannelImpl) target;
                String message = (String) argument;
                JavaScriptChannelApi api = channel.api;
                ReplyHandler reply = new ReplyHandler(1);
                api.getClass();
                NullCheckUtil.checkNotNullParameter(message, "messageArg");
                PigeonProxyApiRegistrar registrar = (ProxyApiRegistrar) api.registrar;
                registrar.getClass();
                if (!registrar.instanceManager.containsInstance(channel)) {
                    WebChannelHandler.logError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    new PigeonMessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.getCodec(), null).send(ArraysKt.asList(new Object[]{channel, message}), new CallbackAdapter(reply, 10));
                    return;
                }
            }
            // Type 17 refreshes the camera list. Each id becomes a CameraIdentifier over a
            // one-element list, so ids A and B give two identifiers. On success the source is
            // updated and the future is set with the same list. On CameraAccessError the source
            // receives a CameraUnavailableException, and the future fails with that same
            // exception.
            case 17: {
                CameraPresenceSource source = (CameraPresenceSource) target;
                concurrent.FutureBridge.Completion completer = (concurrent.FutureBridge.Completion) argument;
                try {
                    // lets the checked CameraAccessError below be caught
                    if (false) {
                        throw (CameraAccessError) null;
                    }
                    String[] cameraIds = source.cameraManager.getCameraIdList();
                    NullCheckUtil.checkNotNullValue(cameraIds, "getCameraIdList(...)");
                    ArrayList arrayList = new ArrayList(cameraIds.length);
                    for (String name : cameraIds) {
                        NullCheckUtil.checkNotNull(name);
                        ArrayCollection idCollection = new ArrayCollection(new String[]{name}, true);
                        arrayList.add(new CameraIdentifier(new ArrayList(idCollection), null));
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + CollectionText.joinToString(arrayList, null, null, null, null, 63));
                    source.updateData(arrayList, null);
                    completer.set(arrayList);
                    return;
                } catch (CameraAccessError error) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", error);
                    CameraUnavailableException exception = new CameraUnavailableException(error);
                    source.updateData(null, exception);
                    completer.setException(exception);
                    return;
                }
            }
            // Type 18 removes the session from both the creating and open sets under the
            // repository lock, then finishes closing outside the lock. onClosed reaches the state
            // callback only when sessionCompat is set; otherwise a warning is logged and the
            // callback is skipped.
            case 18: {
                CaptureSessionBase session = (CaptureSessionBase) target;
                CaptureSessionHandle handle = (CaptureSessionHandle) argument;
                CaptureSessionRepository repository = session.repository;
                synchronized (repository.lock) {
                    repository.creatingSessions.remove(session);
                    repository.openSessions.remove(session);
                }
                session.finishClose(handle);
                if (session.sessionCompat != null) {
                    Objects.requireNonNull(session.stateCallback);
                    session.stateCallback.onClosed(handle);
                    return;
                } else {
                    CameraLogger.warn("SyncCaptureSessionBase", "[" + session + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
                    return;
                }
            }
            // Type 19 closes the image, clears the writer's enabled flag, then closes the
            // ImageWriter if one exists.
            case 19: {
                androidx.camera.core.SafeCloseImageReaderProxy image = (androidx.camera.core.SafeCloseImageReaderProxy) target;
                ReprocessingControl.WriterHolder writerHolder = (ReprocessingControl.WriterHolder) argument;
                image.safeClose();
                writerHolder.enabled.set(false);
                ImageWriter imageWriter = writerHolder.imageWriter;
                if (imageWriter != null) {
                    imageWriter.close();
                    return;
                }
                return;
            }
            // Type 20 forwards a closed session to the wrapped callback. The default case forwards
            // a device disconnect for every other code.
            case 20: {
                ((SessionStateCallbacks.Forwarder) target).callback.onClosed((CameraCaptureSession) argument);
                return;
            }
            default: {
                DeviceStateCallbacks.Forwarder forwarder = (DeviceStateCallbacks.Forwarder) target;
                CameraDevice cameraDevice = (CameraDevice) argument;
                forwarder.callback.onDisconnected(cameraDevice);
            }
        }
    }
}
