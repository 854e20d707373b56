// Stand-in for androidx.webkit's internal feature table: a feature is supported when the framework's API level has it.
package androidx.webkit.internal;

import android.os.Build;

public final class WebViewFeatureInternal {
    public static final WebViewFeatureInternal FORCE_DARK = new WebViewFeatureInternal("FORCE_DARK", Build.VERSION_CODES.Q);
    private static final WebViewFeatureInternal[] FEATURES = {FORCE_DARK};

    private final String name;
    private final int minSdk;

    private WebViewFeatureInternal(String name, int minSdk) {
        this.name = name;
        this.minSdk = minSdk;
    }

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    // The feature of the given name, or null for one the table doesn't hold.
    public static WebViewFeatureInternal getFeature(String name) {
        for (WebViewFeatureInternal feature : FEATURES) {
            if (feature.name.equals(name)) {
                return feature;
            }
        }
        return null;
    }
}
