package app.channel;

import android.content.Context;
import android.util.Log;

/** Writes each event it is given to the Android log, tagged with the options' schema version. */
public final class ChannelHandler implements EventDispatcher {
    public final LoggingOptionsBase options;

    public ChannelHandler(Context context, LoggingOptionsBase options) {
        this.options = options;
    }

    @Override
    public void dispatch(ChannelEvent channelEvent) {
        Log.i(this.options.getTfliteSchemaVersion(), String.valueOf(channelEvent));
    }
}
