package preferences;

/**
 * The error type of the preferences channel, replied to Dart as code, message and details.
 */
public final class PreferencesError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public PreferencesError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
