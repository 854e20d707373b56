package I;

/**
 * The failure of the capture request with id a.
 */
public final class i_2 {
    public final int a;
    public final C.V_2 b;

    public i_2(int requestId, C.V_2 error) {
        this.a = requestId;
        this.b = error;
    }
}
