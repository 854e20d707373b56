package coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Something new coroutines are launched in; they inherit its context.
 */
public interface Scope {
    CoroutineContext getContext();
}
