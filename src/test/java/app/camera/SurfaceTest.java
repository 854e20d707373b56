/*
 * Tests how a camera request hands out one output surface, how a surface edge passes that surface
 * to a renderer, and how the bridged futures settle. Each test builds its own request or edge and
 * drives it directly. Direct executors make callbacks run inline, so results can be checked at
 * once. Some results are only delivered after the main looper is idled, so those tests idle it
 * before asserting.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import app.camera.filter.CaptureFilter;

import concurrent.FutureBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTest {
    /**
     * One size is shared by every request and edge built in these tests.
     */
    private final Size size = new Size(64, 48);
    private final Surface surface = new Surface(new SurfaceTexture(1));

    @Test
    public void providedSurfaceIsUsedUntilTheCameraReleasesIt() throws Exception {
        CameraSession request = new CameraSession(size);
        // Asking for the surface future twice gives back the same future object.
        assertSame(request.surface.provideSurface(), request.surface.provideSurface());
        List<SurfaceProvision.Result> results = new ArrayList<>();
        request.provideSurface(surface, executors.CameraExecutors.directExecutor(), results::add);
        assertSame(surface, request.surfaceFuture.get());
        // The first surface is still held, so a second offer is refused at once with result code
        // 2.
        request.provideSurface(surface, executors.CameraExecutors.directExecutor(), results::add);
        assertEquals(2, results.get(0).code);
        request.release();
        // The release result is only delivered once the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.get(1).code);
        // A normal release leaves the cancellation future uncancelled.
        assertFalse(request.cancellationFuture.isCancelled());
    }

    @Test
    public void cancelledRequestTellsWhyAndCancelsItsSession() throws Exception {
        CameraSession request = new CameraSession(size);
        // Cancelling the surface future is enough to make the status future fail.
        request.surfaceFuture.cancel(true);
        try {
            request.statusFuture.get();
            throw new AssertionError("not cancelled");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof CameraSession.CancelledException);
            // The failure message is the request's description followed by " cancelled.".
            assertEquals(request.description + " cancelled.", e.getCause().getMessage());
        }
        assertTrue(request.cancellationFuture.isCancelled());
        List<SurfaceProvision.Result> results = new ArrayList<>();
        // With a direct executor, an offer after cancellation reports result code 1 inline.
        request.provideSurface(surface, executors.CameraExecutors.directExecutor(), results::add);
        assertEquals(1, results.get(0).code);
    }

    @Test
    public void releasedSurfaceWithNoSurfaceCancelsTheRequest() {
        CameraSession request = new CameraSession(size);
        // Releasing before any surface was offered cancels the surface future once the main looper
        // runs.
        request.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.surfaceFuture.isCancelled());
    }

    @Test
    public void edgeOutputReachesTheRendererUntilClosed() throws Exception {
        surface.SurfaceEdge edge = new surface.SurfaceEdge(ImageFormat.PRIVATE, size);
        CameraSession provider = new CameraSession(size);
        provider.provideSurface(surface, executors.CameraExecutors.directExecutor(), result -> { });
        // The edge takes the provider's surface source, so its output resolves to the offered
        // surface.
        edge.setProvider(provider.surface);
        surfaces.SurfaceOutputManager manager = new surfaces.SurfaceOutputManager(executors.CameraExecutors.directExecutor());
        // Because the manager runs on a direct executor, the renderer holds the surface as soon as
        // the output is registered.
        manager.onOutputSurface(edge.output);
        assertTrue(manager.renderer.surfaces.contains(surface));
        // Closing the output removes the surface from the renderer and the output from the
        // manager.
        edge.output.close();
        assertTrue(manager.renderer.surfaces.isEmpty());
        assertTrue(manager.outputSurfaces.isEmpty());

        edge.close();
        shadowOf(Looper.getMainLooper()).idle();
        // After the edge closes and the main looper idles, the output's surface is terminated and
        // nothing is left pending.
        assertTrue(edge.output.settableSurface.terminationFuture.isDone());
        assertNull(edge.output.pending);
    }

    @Test
    public void edgeWithNoProviderCancelsItsOutputOnDisconnect() {
        surface.SurfaceEdge edge = new surface.SurfaceEdge(ImageFormat.PRIVATE, size);
        edge.close();
        shadowOf(Looper.getMainLooper()).idle();
        // With no provider set, closing the edge cancels the output's surface future and settles
        // its completion.
        assertTrue(edge.output.settableSurface.provideSurface().isCancelled());
        assertTrue(edge.output.completion.settled);
    }

    @Test
    public void voidFutureFollowsAnyEndAndBridgesSettleOnce() throws Exception {
        FutureBridge.BridgedFuture failing = FutureBridge.getFuture(c -> {
            c.setException(new IllegalStateException("x"));
            return "failing";
        });
        // transformVoid turns a failed source into a successful null result.
        assertNull(futures.FutureUtils.transformVoid(failing).get());
        FutureBridge.Completion[] held = new FutureBridge.Completion[1];
        FutureBridge.BridgedFuture open = FutureBridge.getFuture(c -> {
            held[0] = c;
            return "open";
        });
        FutureBridge.BridgedFuture done = futures.FutureUtils.transformVoid(open);
        assertFalse(done.isDone());
        // Only the first set succeeds; a second set returns false and leaves the value as it was.
        assertTrue(held[0].set("v"));
        assertFalse(held[0].set("w"));
        assertNull(done.get());

        CameraSession request = new CameraSession(size);
        FutureBridge.BridgedFuture cancelled = FutureBridge.getFuture(c -> "cancelled");
        futures.FutureUtils.addCallback(cancelled, new RunnableCallback(new TaskRunnable2(0, request)), executors.CameraExecutors.directExecutor());
        cancelled.cancel(true);
        // Cancelling the source that this callback watches leaves the request's surface future
        // uncancelled.
        assertFalse(request.surfaceFuture.isCancelled());
    }

    @Test
    public void imageInfoGivesItsRotationToExifAndRejectAllRejects() {
        core.ExifMetadata.Builder builder = new core.ExifMetadata.Builder();
        new SimpleImageInfo(90, new Matrix()).applyTo(builder);
        // A rotation of 90 maps to EXIF orientation 6, which is the standard code for a 90°
        // clockwise turn.
        assertEquals(6, builder.build().orientation);
        assertFalse(CaptureFilter.REJECT_ALL.test(null));
        // REJECT_ALL turns down null as well as a real image info.
        assertFalse(CaptureFilter.REJECT_ALL.test(new SimpleImageInfo(0, new Matrix())));
    }
}
