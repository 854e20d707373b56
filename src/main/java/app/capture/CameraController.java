/*
 * Controls one camera. Device work is posted to executor, which open, openSession, release and
 * closeDevice all use. State moves from INITIALIZED to OPENING and OPENED, returns to INITIALIZED
 * after a disconnect or an error, and ends at RELEASED after release. StateCallback stores the
 * device, which openSession needs. Each change is posted to cameraState as a State with an
 * optional Error. Once a session is configured, control gets the device and session for the torch
 * and the repeating request.
 */
package app.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import app.camera.CameraLogger;
import app.camera.CameraState;
import app.camera.CameraStateSource;
import app.camera.ExecutorProvider;
import app.camera.TorchState;
import app.dispatch.TaskRunnable;

import camera2.CaptureSessionBase;
import camera2.CaptureSessionHandle;
import camera2.CaptureSessionRepository;

import com.google.common.util.concurrent.ListenableFuture;
import compat.CameraAccessError;
import compat.CameraManagerCompat;

import concurrent.FutureBridge;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * One camera of the repository: opens and closes its device on the runtime's executor and
 * publishes its state.
 */
public final class CameraController implements impl.CameraInternal, camerax.CameraUseCase, CameraStateSource {
    /**
     * open() proceeds only from INITIALIZED, so a camera that is opening, open, closing or
     * released ignores further open calls.
     */
    public enum InternalState {
        INITIALIZED,
        OPENING,
        OPENED,
        CLOSING,
        RELEASED
    }

    public final String cameraId;
    public final CameraManagerCompat manager;
    public final Executor executor;
    public final compat.CameraCharacteristicsCompat characteristics;
    public final pipeline.CameraControl control;
    /**
     * Handed to every CaptureSessionBase this camera creates.
     */
    public final CaptureSessionRepository sessions = new CaptureSessionRepository();
    public volatile InternalState state = InternalState.INITIALIZED;
    /**
     * Set by StateCallback when the device opens and cleared by closeDevice; it is null while no
     * device is open.
     */
    public CameraDevice device;
    /**
     * Holds the latest session that openSession started; its onClosed clears it only if no newer
     * session has replaced it.
     */
    public CaptureSessionBase session;
    /**
     * Filled with postValue, so observers get states on the main thread and may see only the last
     * of several quick posts. For example, CLOSING followed at once by CLOSED may reach them as
     * CLOSED alone.
     */
    private final androidx.lifecycle.LiveData<CameraState> cameraState = new androidx.lifecycle.LiveData<>();
    private final androidx.lifecycle.LiveData<TorchState> torchState = new androidx.lifecycle.LiveData<>();
    private final androidx.lifecycle.LiveData<Integer> zoomState = new androidx.lifecycle.LiveData<>();

    public CameraController(CameraManagerCompat manager, String cameraId, Executor executor) throws CameraAccessError {
        this.manager = manager;
        this.cameraId = cameraId;
        this.executor = executor;
        // Read once here; a CameraAccessError from this call propagates, so no controller is made
        // for a camera whose characteristics can't be read.
        this.characteristics = manager.getCameraCharacteristics(cameraId);
        // The torch control gets torchState, so torch changes are published there.
        this.control = new pipeline.CameraControl(executor, new pipeline.TorchControl(manager.manager, cameraId, characteristics, torchState));
        // The first published state is CLOSED, before any open.
        publish(CameraState.Type.CLOSED, null);
    }

    public void open() {
        // The state check and the state change run as one task on executor, in order with the
        // other tasks posted there.
        executor.execute(() -> {
            if (state != InternalState.INITIALIZED) {
                return;
            }
            state = InternalState.OPENING;
            publish(CameraState.Type.OPENING, null);
            try {
                manager.openCamera(cameraId, executor, new StateCallback(this));
            } catch (CameraAccessError e) {
                // Rolls back to INITIALIZED so open() may be tried again, and publishes CLOSED
                // with the error's reason as the code.
                state = InternalState.INITIALIZED;
                publish(CameraState.Type.CLOSED, new Error(e.reason, e));
            }
        });
    }

    /**
     * Publishes OPEN only; device and state are left as they are.
     */
    public void handleOpenedState() {
        publish(CameraState.Type.OPEN, null);
    }

    /**
     * Starts a capture session with the given outputs on the open device.
     */
    public void openSession(List<Surface> outputs) {
        // device is read when this task runs, so the camera must have opened before that.
        executor.execute(() -> {
            CaptureSessionBase newSession = new CaptureSessionBase(sessions, executor);
            // Recorded before configuration, so a later openSession replaces it and the check in
            // onClosed keeps the newer session.
            session = newSession;
            newSession.open(device, outputs, new CaptureSessionHandle.StateCallback() {
                @Override
                public void onConfigured(CaptureSessionHandle handle) {
                    // control gets the device and session only here; isPreviewStreaming reads
                    // control.session, so it turns true at this point.
                    control.device = device;
                    control.session = newSession.sessionCompat;
                    // The repeating request's results reach the control's result listeners.
                    try {
                        // Uses the preview template, with every output as a target of the
                        // repeating request.
                        CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        for (Surface output : outputs) {
                            request.addTarget(output);
                        }
                        // Results of the repeating request go to control.sessionCallback.
                        newSession.sessionCompat.setRepeatingRequest(request.build(), control.sessionCallback, null);
                    } catch (CameraAccessException | IllegalStateException e) {
                        // The failure is only logged. The session stays configured without a
                        // repeating request, and control.session stays set, so isPreviewStreaming
                        // still returns true.
                        CameraLogger.warn("CameraController", "Cannot start the repeating request: " + e);
                    }
                }

                @Override
                public void onClosed(CaptureSessionHandle handle) {
                    // An older session that closes after a newer one has opened leaves the newer
                    // one and control.session in place.
                    if (session == newSession) {
                        session = null;
                        control.session = null;
                    }
                }
            });
        });
    }

    /**
     * The observer stops hearing of state changes; removed on the main thread, where states are
     * delivered.
     */
    public void removeStateObserver(androidx.lifecycle.Observer<CameraState> observer) {
        ExecutorProvider.shared().execute(new app.camera.TaskRunnable(8, this, observer));
    }

    @Override
    public ListenableFuture<?> release() {
        // The future completes only after the task on executor has closed the device and set
        // RELEASED.
        return FutureBridge.getFuture(completer -> {
            executor.execute(() -> {
                closeDevice();
                // open() ignores a RELEASED camera, so once release has run, open() no longer
                // opens the device.
                state = InternalState.RELEASED;
                completer.set(null);
            });
            return "Release[camera=" + cameraId + "]";
        });
    }

    /**
     * Clears every reference to the device and session first, so nothing uses the device once
     * closing starts. CLOSING is published and the device close posted only when a device was
     * open; CLOSED is published in every case. With no device open, only CLOSED is published and
     * state is left unchanged.
     */
    void closeDevice() {
        CameraDevice open = device;
        device = null;
        control.device = null;
        control.session = null;
        session = null;
        if (open != null) {
            state = InternalState.CLOSING;
            publish(CameraState.Type.CLOSING, null);
            // The device itself is closed by a separate task posted after this one on executor.
            executor.execute(new TaskRunnable(14, open));
        }
        publish(CameraState.Type.CLOSED, null);
    }

    void publish(CameraState.Type type, CameraState.StateInfo info) {
        cameraState.postValue(new State(type, info));
    }

    @Override
    public CameraStateSource getCameraInfo() {
        return this;
    }

    @Override
    public androidx.lifecycle.LiveData<CameraState> getCameraState() {
        return cameraState;
    }

    @Override
    public int getCameraId() {
        // Works only for numeric ids: "0" gives 0, and a non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(cameraId);
    }

    /**
     * The clockwise turn an image needs to stand upright on a display turned by rotation (a
     * Surface.ROTATION_* value).
     */
    @Override
    public int getRotationDegrees(int rotation) {
        // A missing sensor orientation counts as 0, and a missing lens facing counts as a back
        // camera.
        Integer sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensorDegrees = sensor == null ? 0 : sensor;
        int displayDegrees = rotation * 90;
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        boolean front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        // Front cameras add the display turn and back cameras subtract it; adding 360 keeps the
        // back result non-negative. With sensor 90 and ROTATION_90 (1), back gives (90-90+360)%360
        // = 0; with sensor 270 and rotation 1, front gives (270+90)%360 = 0; with sensor 0 and
        // rotation 3, back gives (0-270+360)%360 = 90.
        return front ? (sensorDegrees + displayDegrees) % 360 : (sensorDegrees - displayDegrees + 360) % 360;
    }

    @Override
    public androidx.lifecycle.LiveData<TorchState> getTorchState() {
        return torchState;
    }

    @Override
    public androidx.lifecycle.LiveData<Integer> getZoomState() {
        return zoomState;
    }

    @Override
    public boolean isPreviewStreaming() {
        // True from session configuration until closeDevice or the current session's onClosed
        // clears control.session.
        return control.session != null;
    }

    public static final class StateCallback extends CameraDevice.StateCallback {
        public final CameraController camera;

        StateCallback(CameraController camera) {
            this.camera = camera;
        }

        @Override
        public void onOpened(CameraDevice device) {
            // device and OPENED are set before the publishing task is posted, so the device is in
            // place when OPEN is published.
            camera.device = device;
            camera.state = InternalState.OPENED;
            camera.executor.execute(new TaskRunnable(2, this));
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            // The device is stored first so closeDevice closes it and publishes CLOSING. state
            // then returns to INITIALIZED, replacing the CLOSING that closeDevice set, so open()
            // can run again.
            camera.device = device;
            camera.closeDevice();
            camera.state = InternalState.INITIALIZED;
        }

        @Override
        public void onError(CameraDevice device, int error) {
            camera.device = device;
            camera.closeDevice();
            camera.state = InternalState.INITIALIZED;
            // A second CLOSED, carrying the device error code, follows the plain CLOSED from
            // closeDevice, so observers can tell an error close from an ordinary one.
            camera.publish(CameraState.Type.CLOSED, new Error(error, null));
        }
    }

    /**
     * Pairs a state type with optional info; info is null for ordinary changes.
     */
    static final class State extends CameraState {
        final Type type;
        final StateInfo info;

        State(Type type, StateInfo info) {
            this.type = type;
            this.info = info;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public StateInfo getStateInfo() {
            return info;
        }
    }

    /**
     * code is either the CameraAccessError reason or the device error code; cause is null for
     * device errors.
     */
    static final class Error extends CameraState.StateInfo {
        final int code;
        final Throwable cause;

        Error(int code, Throwable cause) {
            this.code = code;
            this.cause = cause;
        }

        @Override
        public Throwable getCause() {
            return cause;
        }

        @Override
        public int getCode() {
            return code;
        }
    }
}
