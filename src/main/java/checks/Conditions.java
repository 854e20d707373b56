/*
 * Throws IllegalStateException with the given message when a condition is false.
 */
package checks;

public final class Conditions {
    private Conditions() {
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
