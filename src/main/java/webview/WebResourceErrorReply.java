/*
 * A NewInstanceReply that only passes its callback to the parent constructor.
 */
package webview;

public final class WebResourceErrorReply extends NewInstanceReply {
    public WebResourceErrorReply(Object callback) {
        super(callback);
    }
}
