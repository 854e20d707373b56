package r3;

/**
 * The error type of the preferences channel.
 */
public final class a_2 extends RuntimeException {
}
