package S2;

/** Takes the value of a finished task. */
public interface j_2 {
    void g(Object value);
}
