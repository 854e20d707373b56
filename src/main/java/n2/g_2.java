package n2;

import java.io.IOException;

/** Takes the value of a field that is written as a single value. */
public interface g_2 {
    g_2 add(String value) throws IOException;

    g_2 add(boolean value) throws IOException;
}
