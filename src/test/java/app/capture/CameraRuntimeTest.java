/*
 * Tests the camera runtime against two cameras registered with Robolectric's shadow camera
 * manager. It checks start-up, repeated shutdown, an access error from the presence source, open
 * and disconnect state changes, and session closing. Work runs on both the main looper and the
 * runtime's own executor, and each side can queue work on the other. The settle helper alternates
 * between the two so that results are final before the asserts run. Tear-down shuts down the
 * executor of any runtime a test created.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import app.camera.CameraIdentifier;
import app.camera.CameraRuntime;
import app.camera.CameraState;
import app.camera.CameraUnavailableException;

import com.google.common.util.concurrent.ListenableFuture;
import compat.CameraAccessError;
import compat.CameraManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraRuntimeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so that tear-down can stop the executor of whichever runtime the test
     * created.
     */
    private CameraRuntime runtime;

    @Before
    public void addCameras() {
        CameraManager manager = context.getSystemService(CameraManager.class);
        // Cameras "0" and "1" are registered before each test, so every runtime starts with
        // exactly these two ids.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @After
    public void stop() {
        if (runtime != null) {
            // shutdownNow stops the runtime thread even when a test did not shut the runtime down
            // itself.
            runtime.executor.shutdownNow();
        }
    }

    /** Runs what the main thread and the runtime's thread have queued, and what that queues. */
    static void settle(CameraRuntime runtime) throws Exception {
        // Five rounds allow work that bounces between the two threads to finish. The empty task
        // returns only after the executor's earlier tasks have run, with each wait capped at five
        // seconds.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runtime.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheManagersCamerasAndShutsDownOnce() throws Exception {
        runtime = new CameraRuntime(context);
        runtime.initFuture.get(5, TimeUnit.SECONDS);
        // Cameras are keyed by id in the manager's order.
        assertEquals(List.of("0", "1"), new ArrayList<>(runtime.cameraRepository.cameras.keySet()));
        List<?> listed = runtime.presenceSource.data;
        // Each presence entry holds a single camera id.
        assertEquals(List.of("0"), ((CameraIdentifier) listed.get(0)).cameraIds);
        assertEquals(List.of("1"), ((CameraIdentifier) listed.get(1)).cameraIds);

        CameraController camera = (CameraController) runtime.cameraRepository.cameras.get("0");
        CountDownLatch hold = new CountDownLatch(1);
        // Blocking the runtime thread keeps shutdown from finishing, so the in-between state can
        // be inspected.
        runtime.executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        concurrent.FutureBridge.BridgedFuture first = runtime.shutdown();
        ListenableFuture<?> deinit = runtime.cameraRepository.deinitFuture;
        concurrent.FutureBridge.BridgedFuture second = runtime.shutdown();
        // A second shutdown call while the first is running reuses the same deinit future.
        assertSame(deinit, runtime.cameraRepository.deinitFuture);
        assertTrue(runtime.cameraRepository.cameras.isEmpty());
        // Both cameras move out of the active map into the releasing set right away.
        assertEquals(2, runtime.cameraRepository.releasingCameras.size());
        // Unblocking the thread lets both shutdown futures finish with null.
        hold.countDown();
        assertNull(first.get(5, TimeUnit.SECONDS));
        assertNull(second.get(5, TimeUnit.SECONDS));
        assertEquals(CameraController.InternalState.RELEASED, camera.state);
        // When deinit completes, the deinit future is cleared and the executor is shut down.
        assertNull(runtime.cameraRepository.deinitFuture);
        assertTrue(runtime.executor.isShutdown());
    }

    @Test
    public void aShutdownAfterTheFirstEndedCompletes() throws Exception {
        runtime = new CameraRuntime(context);
        assertNull(runtime.shutdown().get(5, TimeUnit.SECONDS));
        // A shutdown that comes after an earlier one has finished still completes, with null.
        assertNull(runtime.shutdown().get(5, TimeUnit.SECONDS));
    }

    @Test
    public void anAccessErrorReachesSourceAndCaller() throws Exception {
        CameraManagerCompat failing = new CameraManagerCompat(context.getSystemService(CameraManager.class)) {
            @Override
            public String[] getCameraIdList() throws CameraAccessError {
                // Every id lookup fails with a disabled-camera access error.
                throw new CameraAccessError(new CameraAccessException(CameraAccessException.CAMERA_DISABLED));
            }
        };
        camera2.CameraPresenceSource source = new camera2.CameraPresenceSource(failing);
        source.start(executors.CameraExecutors.directExecutor());
        try {
            source.fetchData().get();
            throw new AssertionError("no error");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof CameraUnavailableException);
            // The caller's failure and the source's stored error are the same
            // CameraUnavailableException, and no data is kept.
            assertSame(e.getCause(), source.error);
            assertNull(source.data);
        }
        source.stop();
    }

    @Test
    public void opensHandlesOpenedStateOnlyWhileOpenAndClosesOnDisconnect() throws Exception {
        runtime = new CameraRuntime(context);
        runtime.initFuture.get(5, TimeUnit.SECONDS);
        CameraController camera = (CameraController) runtime.cameraRepository.cameras.get("1");
        List<CameraState.Type> seen = new ArrayList<>();
        androidx.lifecycle.Observer<CameraState> observer = state -> seen.add(state.getType());
        // Drains main-looper work queued during start-up before the observer is added.
        shadowOf(Looper.getMainLooper()).idle();
        camera.getCameraInfo().getCameraState().observeForever(observer);
        camera.open();
        settle(runtime);
        assertEquals(CameraController.InternalState.OPENED, camera.state);
        // observeForever first delivers the current CLOSED state, then OPENING and OPEN as the
        // camera opens.
        assertEquals(List.of(CameraState.Type.CLOSED, CameraState.Type.OPENING, CameraState.Type.OPEN), seen);

        camera.state = CameraController.InternalState.CLOSING;
        // With the state forced to CLOSING, task 2 on the state callback posts no new camera
        // state.
        new app.dispatch.TaskRunnable(2, new CameraController.StateCallback(camera)).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, seen.size());
        // Puts the state back to OPENED so that the disconnect below starts from an open camera.
        camera.state = CameraController.InternalState.OPENED;

        shadowOf(context.getSystemService(CameraManager.class)).triggerDisconnect();
        settle(runtime);
        assertNull(camera.device);
        assertEquals(CameraController.InternalState.INITIALIZED, camera.state);
        // After the disconnect, the device is dropped, the controller is back to INITIALIZED, and
        // the last state reported is CLOSED.
        assertEquals(CameraState.Type.CLOSED, seen.get(seen.size() - 1));

        camera.removeStateObserver(observer);
        shadowOf(Looper.getMainLooper()).idle();
        int before = seen.size();
        camera.open();
        settle(runtime);
        // Once the observer is removed, reopening the camera adds nothing to the list.
        assertEquals(before, seen.size());
    }

    @Test
    public void closedSessionLeavesTheRepository() throws Exception {
        runtime = new CameraRuntime(context);
        runtime.initFuture.get(5, TimeUnit.SECONDS);
        CameraController camera = (CameraController) runtime.cameraRepository.cameras.get("0");
        camera.open();
        settle(runtime);
        // A 64×48 YUV reader holding at most one image gives the session a surface to stream to.
        app.camera.ImageReaderWrapper reader = app.camera.ImageUtils.newImageReader(64, 48, android.graphics.ImageFormat.YUV_420_888, 1);
        camera.openSession(List.of(reader.getSurface()));
        settle(runtime);
        camera2.CaptureSessionBase session = camera.session;
        // An opened session is tracked as open, and the camera reports preview streaming.
        assertTrue(camera.sessions.openSessions.contains(session));
        assertTrue(camera.isPreviewStreaming());

        session.close();
        settle(runtime);
        assertTrue(camera.sessions.openSessions.isEmpty());
        assertTrue(session.closeFuture.isDone());
        // Closing the session completes its close future, removes it from the open set and clears
        // the camera's current session.
        assertNull(camera.session);
    }
}
