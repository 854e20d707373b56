package t3;

/**
 * Holds the callback that a pigeon_newInstance message hands its failure to.
 */
public class h_2 {
    public final Object b;

    public h_2(Object callback) {
        this.b = callback;
    }
}
