package datatransport;

/** A transport: its destination, payload encoding, payload transformer and sender. */
public final class Transport {
    public final TransportContext a;
    public final Encoding b;
    public final Transformer c;
    public final TransportSender d;

    public Transport(TransportContext registry, Encoding encoding, Transformer transformer, TransportSender sender) {
        this.a = registry;
        this.b = encoding;
        this.c = transformer;
        this.d = sender;
    }
}
