package imagepicker;

import app.camera.ChannelHandler;

import io.flutter.plugin.common.MethodChannel;

/**
 * Picks images for a pending call (k), scaling them to the call's options before replying. Fields
 * k and lostPath are guarded by lock l.
 */
public final class ImagePickerDelegate {
    public final Object l = new Object();
    public PendingCall k;
    public final ImageResizer c;
    /** A picked path no call was waiting for, kept for the next one to ask. */
    public String lostPath;

    public ImagePickerDelegate(ImageResizer resizer) {
        this.c = resizer;
    }

    /**
     * Starts a call; false when another call is still pending.
     */
    public boolean start(ImageOptions options, MethodChannel.Result result) {
        synchronized (l) {
            if (k != null) {
                return false;
            }
            k = new PendingCall(options, result);
            return true;
        }
    }

    /**
     * The image file at path was picked.
     */
    public void onImagePicked(String path) {
        e_2 listener = new ChannelHandler(3, this);
        listener.b(path);
    }

    /**
     * Replies to the pending call with path; with none pending, path is kept as lost.
     */
    public void d(String path) {
        PendingCall call;
        synchronized (l) {
            call = k;
            k = null;
            if (call == null) {
                lostPath = path;
            }
        }
        if (call != null) {
            call.b.success(path);
        }
    }

    /**
     * Told the path of a picked image once it is ready.
     */
    public interface e_2 {
        void b(String path);
    }

    public static final class PendingCall {
        public final ImageOptions a;
        public final MethodChannel.Result b;

        public PendingCall(ImageOptions options, MethodChannel.Result result) {
            this.a = options;
            this.b = result;
        }
    }

    /**
     * Largest width and height (null for no limit) and quality (0 to 100) of a picked image.
     */
    public static final class ImageOptions {
        public final Double a;
        public final Double b;
        public final Long c;

        public ImageOptions(Double maxWidth, Double maxHeight, Long quality) {
            this.a = maxWidth;
            this.b = maxHeight;
            this.c = quality;
        }
    }
}
