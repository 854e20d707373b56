package coroutines;

import scheduling.DefaultDispatcher;

public final class DispatcherHolder {
    /** Where coroutines run when their context names no dispatcher. */
    public static final DefaultDispatcher DEFAULT = new DefaultDispatcher();

    private DispatcherHolder() {
    }
}
