// Stand-in for androidx.webkit's WebSettingsCompat: sets the force-dark mode of a WebView's settings.
package T0;

import android.webkit.WebSettings;

public final class b_2 {
    private final WebSettings settings;

    private b_2(WebSettings settings) {
        this.settings = settings;
    }

    public static b_2 a(WebSettings settings) {
        return new b_2(settings);
    }

    @SuppressWarnings("deprecation")
    public void b(int forceDarkMode) {
        settings.setForceDark(forceDarkMode);
    }
}
