package app.os;

/** A locale list as the app reads it. */
public final class LocaleListCompat {
    public final PlatformLocaleList locales;

    public LocaleListCompat(PlatformLocaleList locales) {
        this.locales = locales;
    }
}
