package app.channel;

/** The logger of the model download logging. */
public final class c8 {
    public static final C1.h_2 a = new C1.h_2();
}
