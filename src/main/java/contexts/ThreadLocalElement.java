package contexts;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Gives a ThreadLocal its value on whichever thread the coroutine runs, for as long as it runs
 * there.
 */
public final class ThreadLocalElement<T> extends AbstractCoroutineContextElement {
    private final ThreadLocal<T> threadLocal;
    private final T value;

    public ThreadLocalElement(ThreadLocal<T> threadLocal, T value) {
        super(new Key(threadLocal));
        this.threadLocal = threadLocal;
        this.value = value;
    }

    /** Sets the value and returns the one it replaced. */
    public T update() {
        T previous = threadLocal.get();
        threadLocal.set(value);
        return previous;
    }

    @SuppressWarnings("unchecked")
    public void restore(Object previous) {
        threadLocal.set((T) previous);
    }

    // One key per ThreadLocal, so that a later element for it replaces an earlier one.
    private static final class Key implements CoroutineContext.Key<ThreadLocalElement<?>> {
        private final ThreadLocal<?> threadLocal;

        Key(ThreadLocal<?> threadLocal) {
            this.threadLocal = threadLocal;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && ((Key) other).threadLocal == threadLocal;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(threadLocal);
        }
    }
}
