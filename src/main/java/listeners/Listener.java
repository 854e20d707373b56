package listeners;

/**
 * Told when a capture request is done.
 */
public interface Listener {
    void notifyDone();
}
