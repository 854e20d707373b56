package app.channel;

/** An event handed to an EventDispatcher. */
public final class ChannelEvent {
}
