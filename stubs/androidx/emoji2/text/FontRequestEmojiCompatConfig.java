// Stand-in for emoji2's FontRequestEmojiCompatConfig: its font provider helper (a_2) and metadata
// loader (b_2). The font provider is the device's; here the request names the font file's uri.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import app.fonts.FontFetchResult;

import java.io.IOException;
import java.io.InputStream;

public class FontRequestEmojiCompatConfig {
    public static class a_2 {
        /** Result code 0 if the font's file can be opened, else 1 (font not found). */
        public FontFetchResult fetchFont(Context context, Uri uri) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return new FontFetchResult(uri, in == null ? 1 : 0);
            } catch (IOException e) {
                return new FontFetchResult(uri, 1);
            }
        }
    }

    public static class b_2 {
        public final Context a;
        public final Uri b;
        public final a_2 c;
        public final Object d = new Object();
        public EmojiCompat.h_2 h;

        public b_2(Context context, Uri fontUri, a_2 helper) {
            a = context;
            b = fontUri;
            c = helper;
        }

        /** Fetches the requested font. */
        public FontFetchResult c() {
            return c.fetchFont(a, b);
        }

        /** Ends a load: the callback is let go. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
