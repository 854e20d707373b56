package async;

import java.util.concurrent.Future;

/**
 * A listenable future with a typed result.
 */
public interface SurfaceFuture<V> extends V1.a_2, Future<V> {
}
