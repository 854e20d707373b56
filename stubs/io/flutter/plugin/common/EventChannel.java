// Stand-in for Flutter's EventChannel: only the sink that the end or an error of a stream's events go to.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
