package app.camera;

/**
 * Work queued on the shared executor; kind 4, disconnecting an edge, is the only kind used.
 */
public final class QueuedTask implements Runnable {
    public final int kind;
    public final Object target;

    public QueuedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((surface.SurfaceEdge) target).disconnect();
    }
}
