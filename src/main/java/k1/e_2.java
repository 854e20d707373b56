package k1;

/** Turns a transport's payloads into bytes. */
public interface e_2 {
}
