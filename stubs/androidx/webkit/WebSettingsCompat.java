// Stand-in for androidx.webkit's WebSettingsCompat: sets the force-dark mode of a WebView's settings.
package androidx.webkit;

import android.webkit.WebSettings;

public final class WebSettingsCompat {
    private final WebSettings settings;

    private WebSettingsCompat(WebSettings settings) {
        this.settings = settings;
    }

    public static WebSettingsCompat getAdapter(WebSettings settings) {
        return new WebSettingsCompat(settings);
    }

    @SuppressWarnings("deprecation")
    public void setForceDark(int forceDarkMode) {
        settings.setForceDark(forceDarkMode);
    }
}
