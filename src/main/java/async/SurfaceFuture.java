package async;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A listenable future with a typed result.
 */
public interface SurfaceFuture<V> extends ListenableFuture<V> {
}
