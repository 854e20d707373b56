package jobs;

import contexts.ContextFolder;
import contexts.ThreadLocalElement;

import kotlin.coroutines.CoroutineContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a context's thread-local values on the current thread, and takes them off again.
 */
public final class ThreadContexts {
    private ThreadContexts() {
    }

    /**
     * Sets each thread-local element's value and returns the values it replaced, or null if the
     * context has none. The elements are always looked up in context; the second argument is not
     * used.
     */
    public static Object update(CoroutineContext context, Object countOrElement) {
        List<ThreadLocalElement<?>> elements = elementsOf(context);
        if (elements.isEmpty()) {
            return null;
        }
        Object[] previous = new Object[elements.size()];
        for (int i = 0; i < previous.length; i++) {
            previous[i] = elements.get(i).update();
        }
        return previous;
    }

    /** Puts back the values that update returned, in reverse order. */
    public static void restore(CoroutineContext context, Object oldState) {
        if (oldState == null) {
            return;
        }
        List<ThreadLocalElement<?>> elements = elementsOf(context);
        Object[] previous = (Object[]) oldState;
        for (int i = previous.length - 1; i >= 0; i--) {
            elements.get(i).restore(previous[i]);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ThreadLocalElement<?>> elementsOf(CoroutineContext context) {
        return (List<ThreadLocalElement<?>>) context.fold(new ArrayList<ThreadLocalElement<?>>(), new ContextFolder(0));
    }
}
