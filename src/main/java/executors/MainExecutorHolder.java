package executors;

/**
 * Holds the main-looper executor that ImageUtils.getMainHandlerExecutor creates once.
 */
public final class MainExecutorHolder {
    public static volatile HandlerExecutor instance;

    private MainExecutorHolder() {
    }
}
