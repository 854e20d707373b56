package async;

import java.util.concurrent.Future;

/**
 * A listenable future with a typed result.
 */
public interface SurfaceFuture<V> extends ListenableFuture, Future<V> {
}
