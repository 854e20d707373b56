/*
 * Opens a camera capture session and records its progress in a shared CaptureSessionRepository,
 * taking repository.lock for every change. open adds the session to creatingSessions. The inner
 * Callback moves it to openSessions once it is configured, or drops it if configuration fails.
 * Session events reach Callback through a SessionStateCallbacks.Forwarder on this object's
 * executor. closeFuture fails when the session can't be created, and finishClose completes it with
 * null.
 */
package camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.view.Surface;

import app.camera.TaskRunnable;

import compat.SessionStateCallbacks;

import concurrent.FutureBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One capture session of a camera, listed in the repository while it is being made and while it
 * is open.
 */
public final class CaptureSessionBase implements CaptureSessionHandle {
    public final CaptureSessionRepository repository;
    public final Executor executor;
    public CameraCaptureSession sessionCompat;
    public CaptureSessionHandle.StateCallback stateCallback;
    /**
     * Assigned while closeFuture's initializer runs, because getFuture calls the attacher at once.
     * It is therefore non-null before the constructor body, open or finishClose can run.
     */
    private FutureBridge.Completion closeCompletion;
    /** Done once the session has closed. */
    public final FutureBridge.BridgedFuture closeFuture = FutureBridge.getFuture(c -> {
        closeCompletion = c;
        return "CaptureSession-close";
    });

    public CaptureSessionBase(CaptureSessionRepository repository, Executor executor) {
        this.repository = repository;
        this.executor = executor;
    }

    public void open(CameraDevice device, List<Surface> outputs, CaptureSessionHandle.StateCallback callback) {
        // Stored before the session is requested, since Callback.onConfigured calls it.
        stateCallback = callback;
        synchronized (repository.lock) {
            // Listed under the lock before createCaptureSession, so the repository shows the
            // session while it is being configured.
            repository.creatingSessions.add(this);
        }
        List<OutputConfiguration> configurations = new ArrayList<>();
        for (Surface output : outputs) {
            configurations.add(new OutputConfiguration(output));
        }
        try {
            // Session callbacks pass through the Forwarder, which hands each one to this object's
            // executor before Callback sees it.
            device.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, configurations, executors.CameraExecutors.directExecutor(),
                    new SessionStateCallbacks.Forwarder(executor, new Callback())));
        } catch (CameraAccessException | IllegalStateException e) {
            synchronized (repository.lock) {
                repository.creatingSessions.remove(this);
            }
            // A creation failure is reported by failing closeFuture, not by throwing to the caller
            // of open.
            closeCompletion.setException(e);
        }
    }

    @Override
    public void close() {
        // Before onConfigured there is no session, so close does nothing.
        if (sessionCompat != null) {
            sessionCompat.close();
        }
    }

    public void finishClose(CaptureSessionHandle handle) {
        closeCompletion.set(null);
    }

    final class Callback extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Stored before the owner's callback runs, so a close called from inside onConfigured
            // reaches the session.
            sessionCompat = session;
            synchronized (repository.lock) {
                repository.creatingSessions.remove(CaptureSessionBase.this);
                repository.openSessions.add(CaptureSessionBase.this);
            }
            stateCallback.onConfigured(CaptureSessionBase.this);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            synchronized (repository.lock) {
                repository.creatingSessions.remove(CaptureSessionBase.this);
            }
            session.close();
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            executor.execute(new TaskRunnable(18, CaptureSessionBase.this, CaptureSessionBase.this));
        }
    }
}
