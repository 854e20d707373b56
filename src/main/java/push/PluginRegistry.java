package push;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ConcurrentHashMap;

/** The push plugin's method channels, by the binding id of the engine they belong to. */
public final class PluginRegistry {
    public static final ConcurrentHashMap<String, MethodChannel> channels = new ConcurrentHashMap<>();

    private PluginRegistry() {
    }
}
