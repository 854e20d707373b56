// Stand-in for androidx.webkit's WebViewFeature: whether a feature is supported on this device.
package androidx.webkit;

import androidx.webkit.internal.WebViewFeatureInternal;

public final class WebViewFeature {
    private WebViewFeature() {}

    public static boolean isFeatureSupported(String feature) {
        WebViewFeatureInternal internal = WebViewFeatureInternal.getFeature(feature);
        return internal != null && internal.isSupported();
    }
}
