package webview;

/**
 * Holds the callback that a pigeon_newInstance message hands its failure to.
 */
public class NewInstanceReply {
    public final Object b;

    public NewInstanceReply(Object callback) {
        this.b = callback;
    }
}
