package t3;

public final class g_2 extends h_2 {
    public g_2(Object callback) {
        super(callback);
    }
}
