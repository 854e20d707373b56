package app.os;

import android.os.LocaleList;

/** Holds the platform's locale list. */
public final class PlatformLocaleList {
    public final LocaleList localeList;

    public PlatformLocaleList(LocaleList locales) {
        this.localeList = locales;
    }
}
