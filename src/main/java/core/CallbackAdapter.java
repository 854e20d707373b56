package core;

import app.camera.WebChannelHandler;

import java.util.List;

import messaging.PigeonMessageChannel;
import outcome.ResultUtil;
import replies.ReplyHandler;
import webview.PigeonError;

/**
 * Dart's reply to JavaScriptChannel.postMessage: a list of more than one element is an error
 * (code, message, details), a shorter one success, anything else a failure to reach the channel.
 */
public final class CallbackAdapter implements PigeonMessageChannel.ReplyHandler {
    public final ReplyHandler callback;
    public final int kind;

    public CallbackAdapter(ReplyHandler callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void dispatchChannelMessage(Object reply) {
        if (!(reply instanceof List)) {
            WebChannelHandler.logError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.", "");
        } else if (((List<?>) reply).size() > 1) {
            List<?> error = (List<?>) reply;
            ResultUtil.failure(new PigeonError((String) error.get(0), (String) error.get(1), error.get(2)));
        }
    }
}
