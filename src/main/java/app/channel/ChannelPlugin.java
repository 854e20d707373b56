package app.channel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * A plugin whose method channel calls go to a PluginCallHandler.
 */
public final class ChannelPlugin implements FlutterPlugin {
    public static final String CHANNEL = "app.channel2/plugin";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL).setMethodCallHandler(new PluginCallHandler(this));
    }

    /**
     * Holds the event sink that the plugin's errors are sent to.
     */
    public static final class ErrorChannelHolder {
        public final EventChannel.EventSink channel;

        public ErrorChannelHolder(EventChannel.EventSink channel) {
            this.channel = channel;
        }
    }
}
