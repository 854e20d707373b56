package encoders;

import java.io.IOException;

/** Writes a value of one type into an encoding context. */
public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
