package z;

/**
 * Supplies a value when asked.
 */
public interface b_2 {
    Object get();
}
