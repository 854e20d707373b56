package imagepicker;

import app.camera.ChannelHandler;

import io.flutter.plugin.common.MethodChannel;

/**
 * Picks images for a pending call (pendingCall), scaling them to the call's options before replying.
 * Fields pendingCall and lostPath are guarded by pendingCallLock.
 */
public final class ImagePickerDelegate {
    public final Object pendingCallLock = new Object();
    public PendingCall pendingCall;
    public final ImageResizer resizer;
    /** A picked path no call was waiting for, kept for the next one to ask. */
    public String lostPath;

    public ImagePickerDelegate(ImageResizer resizer) {
        this.resizer = resizer;
    }

    /**
     * Starts a call; false when another call is still pending.
     */
    public boolean start(ImageOptions options, MethodChannel.Result result) {
        synchronized (pendingCallLock) {
            if (pendingCall != null) {
                return false;
            }
            pendingCall = new PendingCall(options, result);
            return true;
        }
    }

    /**
     * The image file at path was picked.
     */
    public void onImagePicked(String path) {
        OnPathReadyListener listener = new ChannelHandler(3, this);
        listener.onPathReady(path);
    }

    /**
     * Replies to the pending call with path; with none pending, path is kept as lost.
     */
    public void finishWithSuccess(String path) {
        PendingCall call;
        synchronized (pendingCallLock) {
            call = pendingCall;
            pendingCall = null;
            if (call == null) {
                lostPath = path;
            }
        }
        if (call != null) {
            call.result.success(path);
        }
    }

    /**
     * Told the path of a picked image once it is ready.
     */
    public interface OnPathReadyListener {
        void onPathReady(String path);
    }

    public static final class PendingCall {
        public final ImageOptions options;
        public final MethodChannel.Result result;

        public PendingCall(ImageOptions options, MethodChannel.Result result) {
            this.options = options;
            this.result = result;
        }
    }

    /**
     * Largest width and height (null for no limit) and quality (0 to 100) of a picked image.
     */
    public static final class ImageOptions {
        public final Double maxWidth;
        public final Double maxHeight;
        public final Long quality;

        public ImageOptions(Double maxWidth, Double maxHeight, Long quality) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.quality = quality;
        }
    }
}
