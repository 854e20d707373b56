package fonts;

import android.graphics.Typeface;

/**
 * Font loading; the loaded typeface is handed to a Callback.
 */
public final class FontLoader {
    private FontLoader() {}

    public abstract static class Callback {
        public abstract void onTypefaceRetrieved(Typeface typeface);
    }
}
