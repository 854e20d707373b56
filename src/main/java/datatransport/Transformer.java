package datatransport;

/** Turns a transport's payloads into bytes. */
public interface Transformer {
}
