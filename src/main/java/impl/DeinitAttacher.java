package impl;

import concurrent.FutureBridge;

/**
 * Keeps the completer of the repository's deinit future; kind 2 is the only kind used.
 */
public final class DeinitAttacher implements FutureBridge.Attacher {
    public final int a;
    public final impl.CameraRepository b;

    public DeinitAttacher(int kind, impl.CameraRepository repository) {
        this.a = kind;
        this.b = repository;
    }

    @Override
    public Object attach(FutureBridge.Completion completion) {
        synchronized (b.a) {
            b.e = completion;
        }
        return "CameraRepository-deinit";
    }
}
