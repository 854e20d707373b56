/*
 * A NewInstanceReply that only passes its callback to the parent constructor.
 */
package webview;

public final class WebViewClientReply extends NewInstanceReply {
    public WebViewClientReply(Object callback) {
        super(callback);
    }
}
