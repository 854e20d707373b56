package k0;

/** A locale list as the app reads it. */
public final class e_2 {
    public final g_2 a;

    public e_2(g_2 locales) {
        this.a = locales;
    }
}
