package futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Maps a value to a future of the next step.
 */
public interface AsyncFunction {
    ListenableFuture<?> apply(Object value) throws Exception;
}
