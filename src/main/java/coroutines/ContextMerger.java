package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class ContextMerger {
    private ContextMerger() {
    }

    /**
     * The context of a coroutine started in original with appended given: elements of appended
     * replace those of original with the same key. isNew tells a new coroutine from a nested
     * block; the elements here (thread-local ones included) are shared by both alike.
     */
    public static CoroutineContext merge(CoroutineContext original, CoroutineContext appended, boolean isNew) {
        return original.plus(appended);
    }
}
