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
     * Pre-capture: starts the auto-exposure sequence, then waits up to g nanoseconds for the
     * camera to settle.
     */
    public static final class d_2 {
        public final ScheduledExecutorService c;
        public final pipeline.CameraControl d;
        public final long g;

        public d_2(pipeline.CameraControl control, ScheduledExecutorService scheduler, long timeoutNanos) {
            this.c = scheduler;
            this.d = control;
            this.g = timeoutNanos;
        }

        /**
         * The future is done with the settled capture result, or with null on timeout.
         */
        public FutureBridge.BridgedFuture a() {
            FutureBridge.BridgedFuture triggered = FutureUtils.transform((async.SurfaceFuture<?>) d.i.a(), new app.channel.SchemaRegistry(17), executors.CameraExecutors.directExecutor());
            return FutureUtils.transformAsync(triggered, new ChannelHandler(28, this), d.c);
        }
    }

    /**
     * Lights the torch for the capture.
     */
    public static final class g_2 {
        public final pipeline.CameraControl a;

        public g_2(pipeline.CameraControl control) {
            this.a = control;
        }

        public FutureBridge.BridgedFuture a(async.SurfaceFuture<?> input) {
            return FutureUtils.transformAsync(input, new ChannelHandler(29, this), a.c);
        }
    }

    /**
     * Post-capture: cancels the auto-exposure sequence.
     */
    public static final class c_2 {
        public final pipeline.CameraControl b;

        public c_2(pipeline.CameraControl control) {
            this.b = control;
        }

        public FutureBridge.BridgedFuture a() {
            return FutureBridge.getFuture(new ChannelHandler(30, this));
        }
    }
}
