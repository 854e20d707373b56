package app.os;

import android.os.LocaleList;

/** Holds the platform's locale list. */
public final class PlatformLocaleList {
    public final LocaleList a;

    public PlatformLocaleList(LocaleList locales) {
        this.a = locales;
    }
}
