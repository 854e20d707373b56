package app.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Receives Flutter method channel calls on behalf of one plugin.
 */
public final class PluginCallHandler implements MethodChannel.MethodCallHandler {
  public final ChannelPlugin plugin;

  /**
   * The plugin is stored as given; null is not rejected.
   */
  public PluginCallHandler(ChannelPlugin plugin) {
    this.plugin = plugin;
  }

  // Incoming calls are accepted and ignored; no result is sent.
  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {}
}
