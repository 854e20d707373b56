/*
 * Declares one operation that takes a ChannelEvent; EventDispatcherImpl passes it along to a list
 * of dispatchers.
 */
package app.channel;

public interface EventDispatcher {
    void dispatch(ChannelEvent channelEvent);
}
