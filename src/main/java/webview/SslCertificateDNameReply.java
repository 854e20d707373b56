/*
 * A NewInstanceReply that only passes its callback to the parent constructor.
 */
package webview;

public final class SslCertificateDNameReply extends NewInstanceReply {
    public SslCertificateDNameReply(Object callback) {
        super(callback);
    }
}
