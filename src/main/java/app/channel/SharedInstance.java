/*
 * Keeps one eagerly created SharedInstance that every getInstance call returns.
 */
package app.channel;

/** One instance, shared. */
public final class SharedInstance {
    private static final SharedInstance INSTANCE = new SharedInstance();

    public static SharedInstance getInstance() {
        return INSTANCE;
    }
}
