package urllauncher;

/**
 * The error type of the URL launcher channel: a code and a message.
 */
public final class UrlLauncherError extends RuntimeException {
    public final String code;
    public final String message;

    public UrlLauncherError(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
