package datatransport;

/** Where a transport's events go. */
public final class TransportContext {
}
