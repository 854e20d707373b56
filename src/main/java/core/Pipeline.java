package core;

/**
 * The app's end of a capture request: the listener told when it is done, and the reader it keeps
 * open until then.
 */
public abstract class Pipeline {
    public final listeners.Listener listener;
    public final androidx.camera.core.SafeCloseImageReaderProxy reader;

    protected Pipeline(listeners.Listener listener, androidx.camera.core.SafeCloseImageReaderProxy reader) {
        this.listener = listener;
        this.reader = reader;
    }

    public void release() {
        if (reader != null) {
            reader.safeClose();
        }
    }
}
