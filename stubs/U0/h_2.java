// Stand-in for androidx.webkit's internal feature table: a feature is supported when the framework's API level has it.
package U0;

import android.os.Build;

public final class h_2 {
    public static final h_2 b = new h_2("FORCE_DARK", Build.VERSION_CODES.Q);
    private static final h_2[] FEATURES = {b};

    private final String name;
    private final int minSdk;

    private h_2(String name, int minSdk) {
        this.name = name;
        this.minSdk = minSdk;
    }

    public boolean d() {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    // The feature of the given name, or null for one the table doesn't hold.
    public static h_2 e(String name) {
        for (h_2 feature : FEATURES) {
            if (feature.name.equals(name)) {
                return feature;
            }
        }
        return null;
    }
}
