package camera2;

/**
 * A capture session as its owner sees it.
 */
public interface CaptureSessionHandle {
    void close();

    interface StateCallback {
        void onConfigured(CaptureSessionHandle handle);

        void onClosed(CaptureSessionHandle handle);
    }
}
