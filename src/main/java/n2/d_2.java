package n2;

import java.io.IOException;

/** Writes a value of one type into an encoding context. */
public interface d_2 {
    void encode(Object value, Object context) throws IOException;
}
