package preferences;

/**
 * The error type of the preferences channel, replied to Dart as code, message and details.
 */
public final class PreferencesError extends RuntimeException {
    public final String a;
    public final String b;
    public final Object c;

    public PreferencesError(String code, String message, Object details) {
        super(message);
        this.a = code;
        this.b = message;
        this.c = details;
    }
}
