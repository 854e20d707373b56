package app.channel;

/** A log event being filled: a is the event, b the metadata of the app sending it. */
public final class W7 {
    public final r5 a;
    public m7 b;

    public W7(r5 event) {
        this.a = event;
    }
}
