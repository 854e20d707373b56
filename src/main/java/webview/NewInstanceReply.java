package webview;

/**
 * Holds the callback that a pigeon_newInstance message hands its failure to.
 */
public class NewInstanceReply {
    public final Object callback;

    public NewInstanceReply(Object callback) {
        this.callback = callback;
    }
}
