package o2;

/** Takes the encoder to use for a type. */
public interface b_2 {
    b_2 registerEncoder(Class<?> cls, n2.d_2 encoder);
}
