package impl;

import concurrent.FutureBridge;

/**
 * Keeps the completer of the repository's deinit future; kind 2 is the only kind used.
 */
public final class DeinitAttacher implements FutureBridge.Attacher {
    public final int kind;
    public final impl.CameraRepository repository;

    public DeinitAttacher(int kind, impl.CameraRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object attach(FutureBridge.Completion completion) {
        synchronized (repository.lock) {
            repository.deinitCompleter = completion;
        }
        return "CameraRepository-deinit";
    }
}
