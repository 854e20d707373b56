package app.webview;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * The web view plugin: sets up its host APIs on the engine's messenger.
 */
public final class WebViewFlutterPlugin implements FlutterPlugin {
    public ProxyApiRegistrar registrar;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        registrar = new ProxyApiRegistrar(binding.getBinaryMessenger(), binding.getApplicationContext());
        registrar.setUp();
    }
}
