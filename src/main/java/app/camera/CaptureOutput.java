package app.camera;

public final class CaptureOutput {
    private CaptureOutput() {
    }

    /**
     * The final result of a capture: where the image was saved.
     */
    public static final class Result implements listeners.ListenerSource {
        public final String path;

        public Result(String path) {
            this.path = path;
        }
    }
}
