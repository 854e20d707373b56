package encoders;

import java.io.IOException;

/** Takes the value of a field that is written as a single value. */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
