package webview;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

import messaging.Codec;

/**
 * The instance manager's API on the Dart side; its messages carry only identifiers.
 */
public final class InstanceManagerApi {
    public static final Lazy<Codec> codec = LazyKt.lazy(Codec::new);

    public final BinaryMessenger messenger;

    public InstanceManagerApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
