package n1;

/** Sends a transport's events. */
public interface m_2 {
}
