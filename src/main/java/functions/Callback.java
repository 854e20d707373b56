package functions;

/**
 * The callback that a reply handler is built with.
 */
public interface Callback {
}
