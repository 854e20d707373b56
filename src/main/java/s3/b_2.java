package s3;

/**
 * The error type of the URL launcher channel: a code and a message.
 */
public final class b_2 extends RuntimeException {
    public final String a;
    public final String b;

    public b_2(String code, String message) {
        super(message);
        this.a = code;
        this.b = message;
    }
}
