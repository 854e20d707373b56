/*
 * Fans each ChannelEvent out to a list of dispatchers. The list holds a ChannelHandler only when
 * the options' rough download-time flag is true, and otherwise it stays empty.
 */
package app.channel;

import android.content.Context;

import java.util.ArrayList;

public final class EventDispatcherImpl implements EventDispatcher {
    public final ArrayList callbacks = new ArrayList<>();

    public EventDispatcherImpl(Context context, LoggingOptionsBase loggingOptionsBase) {
        if (loggingOptionsBase.isShouldLogRoughDownloadTime()) {
            this.callbacks.add(new ChannelHandler(context, loggingOptionsBase));
        }
    }

    @Override
    public final void dispatch(ChannelEvent channelEvent) {
        ArrayList callbacks = this.callbacks;
        // Size is read once, so entries added during a pass are not reached until the next
        // dispatch.
        int size = callbacks.size();
        int i = 0;
        while (i < size) {
            Object callback = callbacks.get(i);
            i++;
            ((EventDispatcher) callback).dispatch(channelEvent);
        }
    }
}
