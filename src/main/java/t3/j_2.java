package t3;

public final class j_2 extends h_2 {
    public j_2(Object callback) {
        super(callback);
    }
}
