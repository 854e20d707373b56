package k1;

/** Makes transports. */
public interface g_2 {
}
