package app.camera;

import app.camera.CameraRuntime;

import concurrent.FutureBridge;

/**
 * Ends the runtime once its cameras are released: no new tasks are taken, and the completer is
 * settled. Kind 0 is the only kind used.
 */
public final class RuntimeShutdown implements Runnable {
    public final int kind;
    public final CameraRuntime runtime;
    public final FutureBridge.Completion completer;

    public RuntimeShutdown(int kind, CameraRuntime runtime, FutureBridge.Completion completer) {
        this.kind = kind;
        this.runtime = runtime;
        this.completer = completer;
    }

    @Override
    public void run() {
        runtime.executor.shutdown();
        completer.set(null);
    }
}
