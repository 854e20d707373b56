package urllauncher;

/**
 * The context the URL launcher resolves its intents with.
 */
public final class LaunchContext {
    public final Object context;

    public LaunchContext(Object context) {
        this.context = context;
    }
}
