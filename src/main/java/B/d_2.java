package B;

/**
 * Runs when one camera's release is done; the last one settles the deinit future. Kind 2 is the
 * only kind used.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final impl.CameraRepository b;
    public final J.J_2 c;

    public d_2(int kind, impl.CameraRepository repository, J.J_2 camera) {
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
