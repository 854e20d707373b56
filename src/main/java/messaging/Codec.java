package messaging;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The codec of the web view's pigeon APIs: the standard codec, which the proxy API codec extends.
 */
public class Codec extends StandardMessageCodec {
}
