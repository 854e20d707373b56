package capture;

/**
 * The failure of the capture request with id requestId.
 */
public final class CaptureFailure {
    public final int requestId;
    public final ImageCaptureException error;

    public CaptureFailure(int requestId, ImageCaptureException error) {
        this.requestId = requestId;
        this.error = error;
    }
}
