package messaging;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * The message channel that the web view's pigeon APIs send and receive on.
 */
public class PigeonMessageChannel<T> extends BasicMessageChannel<T> {
    public PigeonMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    /**
     * A reply from Dart, handed to dispatchChannelMessage.
     */
    public interface ReplyHandler extends BasicMessageChannel.Reply<Object> {
        void dispatchChannelMessage(Object reply);

        @Override
        default void reply(Object reply) {
            dispatchChannelMessage(reply);
        }
    }
}
