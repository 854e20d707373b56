/*
 * Robolectric tests for the camera capture pipeline: the pre-capture wait on auto-exposure
 * results, the torch and post-capture steps, result mapping helpers, the capture queue's handling
 * of final results, delayed retries and the reprocessing writer's shutdown. Several tests build a
 * fake camera through the shadow CameraManager or wrap image readers made by ImageUtils, and some
 * results only show after the main looper is idled. The shared single-thread scheduler drives the
 * pre-capture timeouts and the delayed retry.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Looper;
import android.util.Size;

import app.camera.filter.SurfaceOutputConfig;
import app.capture.CameraController;

import capture.CaptureOwner;
import capture.CaptureQueue;
import capture.PendingCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.TotalCaptureResultBuilder;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Registers camera "0" with the given FLASH_INFO_AVAILABLE flag in the shadow CameraManager
     * and builds a controller for it with the direct executor.
     */
    private CameraController camera(boolean flash) throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        CameraManager manager = context.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", characteristics);
        return new CameraController(new compat.CameraManagerCompat(manager), "0", executors.CameraExecutors.directExecutor());
    }

    /**
     * Builds a total capture result that carries only the given auto-exposure state.
     */
    private static TotalCaptureResult result(int aeState) {
        return TotalCaptureResultBuilder.newBuilder().set(CaptureResult.CONTROL_AE_STATE, aeState).build();
    }

    @Test
    public void preCaptureWaitsForASettledResultWithinTheTimeout() throws Exception {
        pipeline.CameraControl control = camera(true).control;
        concurrent.FutureBridge.BridgedFuture waiting = new pipeline.CaptureSteps.PreCaptureStep(control, scheduler, TimeUnit.SECONDS.toNanos(5)).preCapture();
        // A SEARCHING state is not settled, so the future stays pending; the CONVERGED result that
        // follows completes it with that very result object.
        control.sessionCallback.onCaptureCompleted(null, null, result(CaptureResult.CONTROL_AE_STATE_SEARCHING));
        assertFalse(waiting.isDone());
        TotalCaptureResult settled = result(CaptureResult.CONTROL_AE_STATE_CONVERGED);
        control.sessionCallback.onCaptureCompleted(null, null, settled);
        assertSame(settled, waiting.get(1, TimeUnit.SECONDS));

        // With a 50 ms timeout and no further results, the wait ends with null rather than
        // failing.
        assertNull(new pipeline.CaptureSteps.PreCaptureStep(control, scheduler, TimeUnit.MILLISECONDS.toNanos(50)).preCapture().get(5, TimeUnit.SECONDS));
        // The handler built from a zero-timeout step returns the shared NULL_FUTURE itself when
        // applied to false.
        assertSame(futures.ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE, new ChannelHandler(28, new pipeline.CaptureSteps.PreCaptureStep(control, scheduler, 0)).apply(false));
    }

    @Test
    public void torchLightsOnlyWithAFlashUnitAndPostCaptureCancelsTheTrigger() throws Exception {
        CameraController camera = camera(true);
        // With a flash unit the torch step completes with null, and the shadow camera manager
        // records torch mode on for camera 0.
        assertNull(new pipeline.CaptureSteps.TorchStep(camera.control).lightTorch(futures.ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE).get());
        assertTrue(shadowOf(context.getSystemService(CameraManager.class)).getTorchMode("0"));

        // Triggering AE precapture first gives the post-capture step something to cancel;
        // afterwards the trigger flag reads false.
        camera.control.triggerControl.triggerAePrecapture();
        assertNull(new pipeline.CaptureSteps.PostCaptureStep(camera.control).postCapture().get());
        assertFalse(camera.control.triggerControl.triggered);
    }

    @Test
    public void noFlashUnitNoTorch() throws Exception {
        CameraController camera = camera(false);
        // Without a flash unit the torch future fails with the message "No flash unit"; reaching
        // the AssertionError would mean it succeeded.
        try {
            new pipeline.CaptureSteps.TorchStep(camera.control).lightTorch(futures.ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE).get();
            throw new AssertionError("torch lit");
        } catch (ExecutionException e) {
            assertEquals("No flash unit", e.getCause().getMessage());
        }
    }

    @Test
    public void resultMappers() {
        // A CONVERGED result passes the check, and each mapper below is pinned to its output for
        // the given input.
        TotalCaptureResult settled = result(CaptureResult.CONTROL_AE_STATE_CONVERGED);
        assertTrue(new CompositeHandler(22).check(settled));
        assertNull(new CompositeHandler(0).apply(List.of()));
        assertNull(new CompositeHandler(1).apply(settled));
        assertEquals(true, new app.channel.SchemaRegistry(17).apply(null));
        assertEquals(false, new app.channel.SchemaRegistry(1).apply(settled));
        assertEquals(true, new WebChannelHandler(4).apply(List.of(false, true)));
        assertSame(outcome.Outcome.DEFAULT, new WebChannelHandler(3).apply(null));

        session.OptionList builder = new session.OptionList();
        ArrayList<Object> items = new ArrayList<>();
        session.OptionList item = new session.OptionList();
        // addAndReturn appends an entry with the descriptor to builder, adds item to items, and
        // returns a new empty list distinct from builder.
        session.OptionList next = WebChannelHandler.addAndReturn(new session.OptionSet.Descriptor("preview"),
                new session.OptionSet.Options(Map.of("fps", 30)), builder, items, item);
        assertEquals("preview", builder.get(0).descriptor.name);
        assertEquals(List.of(item), items);
        assertTrue(next.isEmpty() && next != builder);
    }

    @Test
    public void finalResultReachesTheOwnerOnceTheImageIsCaptured() {
        // A one-image JPEG reader backs the owner; the reader's closing and the done counter show
        // when the owner's completion ran.
        ImageReaderWrapper reader = ImageUtils.newImageReader(64, 48, ImageFormat.JPEG, 1);
        int[] done = new int[1];
        CaptureQueue queue = new CaptureQueue();
        PendingCapture request = new PendingCapture(new CaptureOwner(executors.CameraExecutors.directExecutor(), () -> done[0]++, new androidx.camera.core.SafeCloseImageReaderProxy(reader)));
        capture.CaptureCallbackBridge bridge = queue.offer(request);
        // onImageCaptured must come before onFinalResult; the test idles the main looper before
        // checking the counter, the closed reader and the emptied pending list.
        request.onImageCaptured();
        bridge.onFinalResult(new CaptureOutput.Result("/tmp/a.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done[0]);
        assertTrue(reader.closed);
        assertTrue(queue.pendingRequests.isEmpty());

        PendingCapture aborted = new PendingCapture(request.owner);
        capture.CaptureCallbackBridge abortedBridge = queue.offer(aborted);
        // An aborted request ignores its final result, so the counter stays at 1.
        aborted.abort();
        abortedBridge.onFinalResult(new CaptureOutput.Result("/tmp/b.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done[0]);

        PendingCapture early = new PendingCapture(request.owner);
        // A final result before onImageCaptured throws IllegalStateException once the looper runs
        // the queued delivery.
        queue.offer(early).onFinalResult(new CaptureOutput.Result("/tmp/c.jpg"));
        try {
            shadowOf(Looper.getMainLooper()).idle();
            throw new AssertionError("accepted before capture");
        } catch (IllegalStateException e) {
            assertEquals("onImageCaptured() must be called before onFinalResult()", e.getMessage());
        }
    }

    @Test
    public void retryWaitsForItsDelay() throws Exception {
        core.Scheduler tasks = new core.Scheduler(scheduler);
        List<String> ran = new ArrayList<>();
        // The retry is delayed 50 ms and the offered task does not run on its own: after the delay
        // only the retry has run and pending is cleared, and schedule() then runs the next task.
        tasks.retryLater(() -> ran.add("retry"), 50);
        tasks.offer(() -> ran.add("next"));
        assertTrue(ran.isEmpty());
        // Sleeping 300 ms leaves the 50 ms delay a wide margin on the scheduler thread.
        Thread.sleep(300);
        assertEquals(List.of("retry"), ran);
        assertNull(tasks.pending);
        tasks.schedule();
        assertEquals(List.of("retry", "next"), ran);
    }

    @Test
    public void reprocessingWriterIsDisabledWhenItsSurfaceEnds() {
        // Releasing the PRIVATE-format surface closes the reader and turns the writer's enabled
        // flag back off, although it was set true just before.
        ImageReaderWrapper reader = ImageUtils.newImageReader(64, 48, ImageFormat.PRIVATE, 1);
        SurfaceOutputConfig surface = new SurfaceOutputConfig(ImageFormat.PRIVATE, new Size(64, 48));
        camera2.ReprocessingControl control = new camera2.ReprocessingControl(reader, surface, executors.CameraExecutors.directExecutor());
        control.writerHolder.enabled.set(true);
        surface.release();
        assertTrue(reader.closed);
        assertFalse(control.writerHolder.enabled.get());
    }
}
