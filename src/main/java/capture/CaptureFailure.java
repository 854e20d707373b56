package capture;

/**
 * The failure of the capture request with id a.
 */
public final class CaptureFailure {
    public final int a;
    public final ImageCaptureException b;

    public CaptureFailure(int requestId, ImageCaptureException error) {
        this.a = requestId;
        this.b = error;
    }
}
