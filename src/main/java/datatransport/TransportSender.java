package datatransport;

/** Sends a transport's events. */
public interface TransportSender {
}
