package S1;

/** Told the value of a task that succeeded. */
public interface g_2 {
    void a(Object value);
}
