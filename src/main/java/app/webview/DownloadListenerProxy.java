package app.webview;

import android.webkit.DownloadListener;

import app.channel.SchemaRegistry;

/**
 * A DownloadListener that Dart created; each download it is told of goes to Dart.
 */
public final class DownloadListenerProxy implements DownloadListener {
    private final PigeonProxyApiRegistrar registrar;

    public DownloadListenerProxy(PigeonProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        registrar.sendEvent("DownloadListener.onDownloadStart", new SchemaRegistry(11), this, url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
