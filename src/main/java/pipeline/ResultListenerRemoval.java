package pipeline;

/**
 * Takes a result listener off its camera control; kind 10 is the only kind used.
 */
public final class ResultListenerRemoval implements Runnable {
    public final int a;
    public final pipeline.CameraControl b;
    public final pipeline.CapturePipeline.ResultListener c;

    public ResultListenerRemoval(int kind, pipeline.CameraControl control, pipeline.CapturePipeline.ResultListener listener) {
        this.a = kind;
        this.b = control;
        this.c = listener;
    }

    @Override
    public void run() {
        b.n(c);
    }
}
