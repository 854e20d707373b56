package C;

/**
 * A still capture that failed.
 */
public final class V_2 extends Exception {
    public V_2(String message, Throwable cause) {
        super(message, cause);
    }
}
