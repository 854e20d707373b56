package listeners;

/**
 * An outcome handed to a capture request's listener.
 */
public interface ListenerSource {
}
