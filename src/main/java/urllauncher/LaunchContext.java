package urllauncher;

/**
 * The context the URL launcher resolves its intents with.
 */
public final class LaunchContext {
    public final Object b;

    public LaunchContext(Object context) {
        this.b = context;
    }
}
