package replies;

/**
 * The callback of an event whose reply needs no action; kind tells the events apart.
 */
public final class ReplyHandler {
    public final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }
}
