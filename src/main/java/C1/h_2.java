package C1;

import android.util.Log;

/** Logger that writes to the Android log. */
public final class h_2 {
    public final void e(String tag, String message) {
        Log.e(tag, message);
    }
}
