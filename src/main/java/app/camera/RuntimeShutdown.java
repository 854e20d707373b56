package app.camera;

import app.camera.CameraRuntime;

import concurrent.FutureBridge;

/**
 * Ends the runtime once its cameras are released: no new tasks are taken, and the completer is
 * settled. Kind 0 is the only kind used.
 */
public final class RuntimeShutdown implements Runnable {
    public final int a;
    public final CameraRuntime b;
    public final FutureBridge.Completion c;

    public RuntimeShutdown(int kind, CameraRuntime runtime, FutureBridge.Completion completer) {
        this.a = kind;
        this.b = runtime;
        this.c = completer;
    }

    @Override
    public void run() {
        b.executor.shutdown();
        c.set(null);
    }
}
