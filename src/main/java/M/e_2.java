package M;

import concurrent.FutureBridge;

/**
 * Settles the completer with null; kind 0 is the only kind used.
 */
public final class e_2 implements Runnable {
    public final FutureBridge.Completion a;
    public final int b;

    public e_2(FutureBridge.Completion completer, int kind) {
        this.a = completer;
        this.b = kind;
    }

    @Override
    public void run() {
        a.set(null);
    }
}
