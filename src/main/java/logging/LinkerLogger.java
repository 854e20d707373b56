package logging;

/**
 * Set on the library loader to have its messages logged.
 */
public interface LinkerLogger {
}
