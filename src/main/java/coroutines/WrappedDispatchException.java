package coroutines;

/**
 * Wraps what a dispatcher threw while a continuation was handed to it.
 */
public final class WrappedDispatchException extends RuntimeException {
    public final Throwable cause;

    public WrappedDispatchException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
