package webview;

/**
 * The identifier whose removeStrongReference message a reply answers.
 */
public final class RemovalReply {
    public final long identifier;

    public RemovalReply(long identifier) {
        this.identifier = identifier;
    }
}
