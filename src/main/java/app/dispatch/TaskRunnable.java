/*
 * Runs one deferred action, chosen by an integer kind fixed at construction, and casts the stored
 * target to the type that kind expects. Most kinds make a single call on the target, such as
 * closing a camera resource or device, releasing a surface or a capture processor, or forwarding
 * notImplemented to a wrapped channel. Any other kind treats the target as an emoji font metadata
 * loader. In that case it fetches font info, builds a typeface and metadata repository inside
 * nested trace sections, and reports the result or the error to the loader's callback under its
 * lock before cleanup.
 */
package app.dispatch;

import app.activity.HostActivity;
import app.camera.CameraLogger;
import app.camera.CameraResource;
import app.capture.CameraController;
import app.capture.CaptureSession;
import app.fonts.FontFetchResult;
import app.graphics.FontFileUtil;
import app.graphics.TypefaceBuilder;
import app.graphics.TypefaceFactory;
import app.metadata.MetadataReader;
import app.os.TraceConstants;
import fonts.FontLoader;
import impl.SurfaceConfig;
import app.tasks.DeferredAction;
import app.tracing.TraceUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;

import cn.jiguang.commons.a.ec;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.record.FrameCapturer;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.nio.MappedByteBuffer;

import org.webrtc.EglRenderer;
import org.webrtc.EglThread;
import org.webrtc.RenderSynchronizer;

public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 15 each have their own case in run; every other value, negatives included, falls
     * through to the font-loading default branch.
     */
    public final int kind;
    /**
     * Cast in run to whatever type the kind requires, so a kind paired with the wrong target
     * throws ClassCastException only when run executes.
     */
    public final Object target;

    public TaskRunnable(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MainThreadResultHandler) this.target).channel.notImplemented();
                return;
            case 1:
                ((DeferredAction) this.target).execute();
                return;
            case 2:
                CameraController.StateCallback stateCallback = (CameraController.StateCallback) this.target;
                // Only a camera still in the OPENED state gets handleOpenedState; in any other
                // state the task ends with no effect.
                if (stateCallback.camera.state == CameraController.InternalState.OPENED) {
                    stateCallback.camera.handleOpenedState();
                    return;
                }
                return;
            case 3:
                ((CameraResource) this.target).close();
                return;
            case 4:
                ((SurfaceConfig) this.target).release();
                return;
            case 5:
                ec.b((Context) this.target);
                return;
            case 6:
                AudioSwitchManager.f((AudioSwitchManager) this.target);
                return;
            case 7:
                FrameCapturer.a((FrameCapturer) this.target);
                return;
            case 8:
                ((HostActivity) this.target).invalidateOptionsMenu();
                return;
            case 9:
                ((FontLoader.Callback) this.target).getClass();
                return;
            case 10:
                ((FlutterRenderer.e_2) this.target).getClass();
                return;
            case 11:
                EglRenderer.h((EglRenderer) this.target);
                return;
            case 12:
                EglThread.d((EglThread) this.target);
                return;
            case 13:
                RenderSynchronizer.c((RenderSynchronizer) this.target);
                return;
            case 14:
                ((CameraDevice) this.target).close();
                return;
            case 15:
                CaptureSession captureSession = (CaptureSession) this.target;
                // The log line is written before release is called, so it appears even if
                // releasing the processor throws.
                CameraLogger.log("ProcessingCaptureSession", "== deInitSession (id=" + captureSession.sessionId + ")");
                captureSession.processor.release();
                return;
            default:
                // The target here must be the emoji font metadata loader, whose lock guards every
                // read of its callback.
                androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataLoader = (androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader) this.target;
                Object lock = metadataLoader.lock;
                // With no callback set there is nothing to report to, so the fetch is
                // skipped. The check uses the same lock as the later reads of callback.
                synchronized (lock) {
                    if (metadataLoader.callback == null) {
                        return;
                    }
                }
                try {
                    // Any throwable from this fetch onward, including those thrown explicitly
                    // below, ends up in the outer catch and is reported through onFailed.
                    FontFetchResult fontResult = metadataLoader.retrieveFontInfo();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        lock = metadataLoader.lock;
                        synchronized (lock) {
                        }
                    }
                    // Only result code 0 proceeds, and any other code, 2 included, throws here;
                    // for example code 1 gives the message "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.MetadataRepo metadataRepo;
                    try {
                        int traceTag = TraceConstants.traceTag;
                        // Opens the outer buildTypeface trace section, which is closed after the
                        // repository is built, or by the catch below when anything inside fails.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper fontHelper = metadataLoader.fontProviderHelper;
                        Context context = metadataLoader.context;
                        fontHelper.getClass();
                        // The fetched result is wrapped in a one-element array because
                        // createFromFontInfo takes an array of results.
                        FontFetchResult[] fontResults = {fontResult};
                        TypefaceBuilder builder = TypefaceFactory.impl;
                        // A nested section just for typeface creation; the finally ends it whether
                        // or not creation throws, so the outer section stays on top.
                        Trace.beginSection(TraceUtil.sectionName("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = TypefaceFactory.impl.createFromFontInfo(context, fontResults, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // Maps the font file at the fetched URI into memory; the metadata is read
                        // from this buffer, while the typeface comes from the call above.
                        MappedByteBuffer buffer = FontFileUtil.mapFile(metadataLoader.context, fontResult.uri);
                        // A null from either step becomes an exception, so the failure path
                        // reports it instead of a repository being built from nothing.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.MetadataRepo(typeface, MetadataReader.read(buffer));
                        } catch (Throwable error) {
                            int errorTraceTag = TraceConstants.traceTag;
                            // Ends only the MetadataRepo.create section before rethrowing; the
                            // enclosing catch then ends buildTypeface, keeping begin and end calls
                            // paired.
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } catch (Throwable error) {
                        int traceTag = TraceConstants.traceTag;
                        // Every failure after buildTypeface began arrives here with only that
                        // section still open, so one endSection closes it.
                        Trace.endSection();
                        throw error;
                    }
                    Trace.endSection();
                    // callback is read again under lock because it can change while the font loads.
                    synchronized (metadataLoader.lock) {
                        androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback = metadataLoader.callback;
                        if (callback != null) {
                            // An exception thrown by onLoaded is itself caught by the outer catch
                            // and then reported through onFailed.
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp() runs after the callback on both the success and failure paths.
                    metadataLoader.cleanUp();
                    return;
                } catch (Throwable error) {
                    // Uses the same locked read of the callback as the success path, so a callback
                    // cleared in the meantime receives nothing.
                    synchronized (metadataLoader.lock) {
                        androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback = metadataLoader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    metadataLoader.cleanUp();
                    return;
                }
        }
    }
}
