package urllauncher;

/**
 * The error type of the URL launcher channel: a code and a message.
 */
public final class UrlLauncherError extends RuntimeException {
    public final String a;
    public final String b;

    public UrlLauncherError(String code, String message) {
        super(message);
        this.a = code;
        this.b = message;
    }
}
