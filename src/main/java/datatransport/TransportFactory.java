package datatransport;

/** Makes transports. */
public interface TransportFactory {
}
