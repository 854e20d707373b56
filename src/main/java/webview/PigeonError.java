package webview;

/**
 * An error of the web view channels, replied to Dart as code, message and details.
 */
public class PigeonError extends RuntimeException {
    public final String a;
    public final String b;
    public final Object c;

    public PigeonError(String code, String message, Object details) {
        super(message);
        this.a = code;
        this.b = message;
        this.c = details;
    }
}
