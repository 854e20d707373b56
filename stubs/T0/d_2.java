// Stand-in for androidx.webkit's WebViewFeature: whether a feature is supported on this device.
package T0;

import U0.h_2;

public final class d_2 {
    private d_2() {}

    public static boolean a(String feature) {
        h_2 internal = h_2.e(feature);
        return internal != null && internal.d();
    }
}
