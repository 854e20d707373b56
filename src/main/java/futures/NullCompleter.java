package futures;

import concurrent.FutureBridge;

/**
 * Settles the completer with null; kind 0 is the only kind used.
 */
public final class NullCompleter implements Runnable {
    public final FutureBridge.Completion a;
    public final int b;

    public NullCompleter(FutureBridge.Completion completer, int kind) {
        this.a = completer;
        this.b = kind;
    }

    @Override
    public void run() {
        a.set(null);
    }
}
