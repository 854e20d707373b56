package s3;

/**
 * The context the URL launcher resolves its intents with.
 */
public final class a_2 {
    public final Object b;

    public a_2(Object context) {
        this.b = context;
    }
}
