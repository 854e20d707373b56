package functions;

/**
 * Supplies a value when asked.
 */
public interface Supplier {
    Object get();
}
