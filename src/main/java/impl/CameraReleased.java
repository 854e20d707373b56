package impl;

/**
 * Runs when one camera's release is done; the last one settles the deinit future. Kind 2 is the
 * only kind used.
 */
public final class CameraReleased implements Runnable {
    public final int a;
    public final impl.CameraRepository b;
    public final CameraInternal c;

    public CameraReleased(int kind, impl.CameraRepository repository, CameraInternal camera) {
        this.a = kind;
        this.b = repository;
        this.c = camera;
    }

    @Override
    public void run() {
        synchronized (b.a) {
            b.c.remove(c);
            if (b.c.isEmpty()) {
                b.e.set(null);
                b.e = null;
                b.d = null;
            }
        }
    }
}
