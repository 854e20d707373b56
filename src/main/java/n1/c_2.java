package n1;

/** Where a transport's events go. */
public final class c_2 {
}
