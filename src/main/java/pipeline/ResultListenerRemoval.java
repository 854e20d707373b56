package pipeline;

/**
 * Takes a result listener off its camera control; kind 10 is the only kind used.
 */
public final class ResultListenerRemoval implements Runnable {
    public final int kind;
    public final pipeline.CameraControl control;
    public final pipeline.CapturePipeline.ResultListener listener;

    public ResultListenerRemoval(int kind, pipeline.CameraControl control, pipeline.CapturePipeline.ResultListener listener) {
        this.kind = kind;
        this.control = control;
        this.listener = listener;
    }

    @Override
    public void run() {
        control.removeCaptureResultListener(listener);
    }
}
