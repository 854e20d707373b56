package futures;

/**
 * Maps a value to a future of the next step.
 */
public interface AsyncFunction {
    async.ListenableFuture apply(Object value) throws Exception;
}
