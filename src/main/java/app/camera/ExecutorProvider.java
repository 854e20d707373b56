package app.camera;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    /**
     * The executor of the main thread.
     */
    public static Executor shared() {
        return ImageUtils.getMainHandlerExecutor();
    }
}
