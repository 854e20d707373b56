/*
 * Immutable bundle of the four parts a transport needs, all set once by the constructor.
 */
package datatransport;

/** A transport: its destination, payload encoding, payload transformer and sender. */
public final class Transport {
    public final TransportContext destination;
    public final Encoding encoding;
    public final Transformer transformer;
    public final TransportSender sender;

    public Transport(TransportContext registry, Encoding encoding, Transformer transformer, TransportSender sender) {
        // The constructor's registry argument is stored as destination.
        this.destination = registry;
        this.encoding = encoding;
        this.transformer = transformer;
        this.sender = sender;
    }
}
