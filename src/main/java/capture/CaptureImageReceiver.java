package capture;

import android.media.Image;

import app.camera.ChannelHandler;
import app.camera.ImageReaderWrapper;
import app.camera.TaskRunnable;

import concurrent.FutureBridge;

import java.util.concurrent.Executor;

/**
 * Hands the images of a capture reader to the capture request in progress (currentRequest). Both readers close
 * once the capture surface has terminated.
 */
public final class CaptureImageReceiver {
    public Request currentRequest;

    public CaptureImageReceiver(ImageReaderWrapper reader, ImageReaderWrapper postviewReader, impl.SurfaceConfig surface, Executor executor) {
        reader.setOnImageAvailableListener(new ChannelHandler(2, this), executor);
        surface.terminationFuture.addListener(new TaskRunnable(1, new androidx.camera.core.SafeCloseImageReaderProxy(reader),
                postviewReader == null ? null : new androidx.camera.core.SafeCloseImageReaderProxy(postviewReader)), executor);
    }

    public void onImage(Image image) {
        if (currentRequest != null) {
            currentRequest.completion.set(image);
        }
    }

    public void onCaptureFailure(CaptureFailure error) {
        if (currentRequest != null && currentRequest.requestId == error.requestId) {
            currentRequest.completion.setException(error.error);
        }
    }

    /**
     * A capture request; future is done with its image or fails with the capture error.
     */
    public static final class Request {
        public final int requestId;
        public final FutureBridge.BridgedFuture future;
        FutureBridge.Completion completion;

        public Request(int requestId) {
            this.requestId = requestId;
            this.future = FutureBridge.getFuture(c -> {
                completion = c;
                return "CaptureRequest " + requestId;
            });
        }
    }
}
