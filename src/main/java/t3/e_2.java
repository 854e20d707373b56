package t3;

public final class e_2 extends h_2 {
    public e_2(Object callback) {
        super(callback);
    }
}
