package S2;

/** Takes the message of a failed task. */
public interface p_2 {
    void g(String message);
}
