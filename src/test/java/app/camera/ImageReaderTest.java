/*
 * Robolectric tests for the image reader wrapper and its consumers: listener signals and closing,
 * the capture receiver's per-request image or failure, the metadata reader's signal count, and
 * readers closed together with their owners. Frames are produced by drawing an empty canvas onto a
 * reader's surface, and the main looper is idled so the reader's callbacks run before the
 * assertions.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import app.camera.filter.SurfaceOutputConfig;

import camerax.ImageQueueSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageReaderTest {
    /**
     * A 64 by 48 YUV_420_888 reader made through ImageUtils.
     */
    private static ImageReaderWrapper newReader() {
        return ImageUtils.newImageReader(64, 48, ImageFormat.YUV_420_888, 2);
    }

    /**
     * Posts one empty frame: locking and then unlocking the surface's canvas queues an image into
     * the reader.
     */
    private static void draw(ImageReaderWrapper reader) {
        Surface surface = reader.getSurface();
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
    }

    /**
     * Returns the cause of the future's failure; a successful get fails the test instead.
     */
    private static Throwable failure(concurrent.FutureBridge.BridgedFuture future) throws InterruptedException {
        try {
            future.get();
            throw new AssertionError("no failure");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void signalsReachTheListenerOnItsExecutorUnlessClosed() {
        ImageReaderWrapper reader = newReader();
        List<Runnable> queued = new ArrayList<>();
        List<ImageQueueSource> heard = new ArrayList<>();
        // The executor here only collects runnables, so the test decides when the listener runs.
        reader.setOnImageAvailableListener(heard::add, queued::add);
        draw(reader);
        shadowOf(Looper.getMainLooper()).idle();
        // One frame yields one queued runnable, and running it hands the wrapper itself to the
        // listener.
        assertEquals(1, queued.size());
        queued.get(0).run();
        assertEquals(List.of(reader), heard);

        draw(reader);
        // Closing before the looper delivers the second frame drops that signal, so the queue
        // stays at one.
        reader.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, queued.size());
    }

    @Test
    public void pendingRequestGetsTheLatestImageOrTheFailure() throws Exception {
        ImageReaderWrapper reader = newReader();
        ImageReaderWrapper postview = newReader();
        SurfaceOutputConfig surface = new SurfaceOutputConfig(ImageFormat.YUV_420_888, new Size(64, 48));
        capture.CaptureImageReceiver node = new capture.CaptureImageReceiver(reader, postview, surface, executors.CameraExecutors.directExecutor());

        // Request 7 completes with an Image once a real frame arrives.
        node.currentRequest = new capture.CaptureImageReceiver.Request(7);
        draw(reader);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(node.currentRequest.future.get() instanceof Image);

        node.currentRequest = new capture.CaptureImageReceiver.Request(8);
        // Signalling with no frame available fails the request with "Failed to acquire latest
        // image" and no cause.
        new ChannelHandler(2, node).onImageAvailable(reader);
        Throwable none = failure(node.currentRequest.future);
        assertEquals("Failed to acquire latest image", none.getMessage());
        assertNull(none.getCause());

        // Closing the underlying reader makes acquisition throw, and the request's failure carries
        // that IllegalStateException as its cause.
        reader.reader.close();
        node.currentRequest = new capture.CaptureImageReceiver.Request(9);
        new ChannelHandler(2, node).onImageAvailable(reader);
        assertTrue(failure(node.currentRequest.future).getCause() instanceof IllegalStateException);

        // With no current request a signal has to pass without throwing.
        node.currentRequest = null;
        new ChannelHandler(2, node).onImageAvailable(reader);

        // Releasing the surface closes both the main and the postview readers.
        surface.release();
        assertTrue(reader.closed);
        assertTrue(postview.closed);
    }

    @Test
    public void metadataReaderCountsSignalsUnderItsLock() {
        ImageReaderWrapper reader = newReader();
        androidx.camera.core.MetadataImageReader metadata = new androidx.camera.core.MetadataImageReader(reader, executors.CameraExecutors.directExecutor());
        ChannelHandler listener = new ChannelHandler(1, metadata);
        // Two direct signals raise the unacquired count to two; one drawn frame then brings it
        // back to zero and stores one image.
        listener.onImageAvailable(reader);
        listener.onImageAvailable(reader);
        assertEquals(2, metadata.unAcquiredAvailableImageCount);
        draw(reader);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, metadata.unAcquiredAvailableImageCount);
        assertEquals(1, metadata.images.size());
    }

    @Test
    public void readersCloseWhenTheirOwnersAreDone() {
        ImageReaderWrapper processed = newReader();
        SurfaceOutputConfig surface = new SurfaceOutputConfig(ImageFormat.YUV_420_888, new Size(64, 48));
        // Closing a session whose processor holds a reader closes that reader; a processor with
        // null has to close without error.
        new app.capture.CaptureSession(new app.capture.CaptureSession.Processor(new androidx.camera.core.SafeCloseImageReaderProxy(processed)), executors.CameraExecutors.directExecutor()).close();
        new app.capture.CaptureSession(new app.capture.CaptureSession.Processor(null), executors.CameraExecutors.directExecutor()).close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(processed.closed);
        // provideSurface returns the shared placeholder future itself.
        assertSame(surface.provideSurface(), app.camera.futures.SurfaceTargets.Placeholder.SURFACE_FUTURE);
    }
}
