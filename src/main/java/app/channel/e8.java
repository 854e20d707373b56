package app.channel;

/** One instance, shared. */
public final class e8 {
    private static final e8 b = new e8();

    public static e8 a() {
        return b;
    }
}
