package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences as the Dart side stores them.
 */
public final class SharedPreferencesStore {
    private final SharedPreferences preferences;

    public SharedPreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    // Stores value under key and answers whether it was written.
    public Boolean setString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
