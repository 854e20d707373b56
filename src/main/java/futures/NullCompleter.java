package futures;

import concurrent.FutureBridge;

/**
 * Settles the completer with null; kind 0 is the only kind used.
 */
public final class NullCompleter implements Runnable {
    public final FutureBridge.Completion completer;
    public final int kind;

    public NullCompleter(FutureBridge.Completion completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
