package pipeline;

import app.camera.ChannelHandler;

import concurrent.FutureBridge;

import futures.FutureUtils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The steps a still capture goes through around the capture itself.
 */
public final class CaptureSteps {
    private CaptureSteps() {
    }

    /**
     * Pre-capture: starts the auto-exposure sequence, then waits up to timeoutNanos nanoseconds for the
     * camera to settle.
     */
    public static final class PreCaptureStep {
        public final ScheduledExecutorService scheduler;
        public final pipeline.CameraControl control;
        public final long timeoutNanos;

        public PreCaptureStep(pipeline.CameraControl control, ScheduledExecutorService scheduler, long timeoutNanos) {
            this.scheduler = scheduler;
            this.control = control;
            this.timeoutNanos = timeoutNanos;
        }

        /**
         * The future is done with the settled capture result, or with null on timeout.
         */
        public FutureBridge.BridgedFuture preCapture() {
            FutureBridge.BridgedFuture triggered = FutureUtils.transform((async.SurfaceFuture<?>) control.triggerControl.triggerAePrecapture(), new app.channel.SchemaRegistry(17), executors.CameraExecutors.directExecutor());
            return FutureUtils.transformAsync(triggered, new ChannelHandler(28, this), control.executor);
        }
    }

    /**
     * Lights the torch for the capture.
     */
    public static final class TorchStep {
        public final pipeline.CameraControl control;

        public TorchStep(pipeline.CameraControl control) {
            this.control = control;
        }

        public FutureBridge.BridgedFuture lightTorch(async.SurfaceFuture<?> input) {
            return FutureUtils.transformAsync(input, new ChannelHandler(29, this), control.executor);
        }
    }

    /**
     * Post-capture: cancels the auto-exposure sequence.
     */
    public static final class PostCaptureStep {
        public final pipeline.CameraControl control;

        public PostCaptureStep(pipeline.CameraControl control) {
            this.control = control;
        }

        public FutureBridge.BridgedFuture postCapture() {
            return FutureBridge.getFuture(new ChannelHandler(30, this));
        }
    }
}
