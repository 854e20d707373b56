package markers;

/**
 * Marks the constructors of the reply handlers that take the callback they were built for.
 */
public interface ConstructorMarker extends functions.Callback {
}
