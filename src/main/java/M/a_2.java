package M;

/**
 * Maps a value to a future of the next step.
 */
public interface a_2 {
    V1.a_2 apply(Object value) throws Exception;
}
