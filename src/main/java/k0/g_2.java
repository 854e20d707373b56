package k0;

import android.os.LocaleList;

/** Holds the platform's locale list. */
public final class g_2 {
    public final LocaleList a;

    public g_2(LocaleList locales) {
        this.a = locales;
    }
}
