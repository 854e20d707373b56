/*
 * A BasicMessageChannel subclass that adds no behaviour of its own.
 */
package messaging;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * The message channel of the instance manager's API.
 */
public class MessageChannel<T> extends BasicMessageChannel<T> {
    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    /**
     * Narrows the base reply to Object messages and adds no methods.
     */
    public interface Reply extends BasicMessageChannel.Reply<Object> {
    }
}
