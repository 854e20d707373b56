package s3;

/**
 * The URL launcher: answers whether a URL can be opened with the context it holds.
 */
public final class e_2 implements g_2 {
    public final a_2 c;

    public e_2(a_2 context) {
        this.c = context;
    }
}
