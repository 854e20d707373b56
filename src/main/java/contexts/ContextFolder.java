package contexts;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * A step of CoroutineContext.fold. Variant 0 adds each thread-local element to the list it is
 * given; variant 1 tells whether there is any.
 */
public final class ContextFolder implements Function2<Object, CoroutineContext.Element, Object> {
    public final int variant;

    public ContextFolder(int variant) {
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object accumulated, CoroutineContext.Element element) {
        if (variant == 0) {
            if (element instanceof ThreadLocalElement) {
                ((List<Object>) accumulated).add(element);
            }
            return accumulated;
        }
        return (Boolean) accumulated || element instanceof ThreadLocalElement;
    }
}
