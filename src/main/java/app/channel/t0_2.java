package app.channel;

import java.util.HashMap;

/** The proto encoders' name for SchemaRegistry.copyUnmodifiable. */
public final class t0_2 {
    private t0_2() {}

    public static void l(HashMap<?, ?> properties) {
        SchemaRegistry.copyUnmodifiable(properties);
    }
}
