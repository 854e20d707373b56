package n2;

import java.io.IOException;

/** A value that can't be encoded. */
public final class b_2 extends IOException {
    public b_2(String message) {
        super(message);
    }
}
