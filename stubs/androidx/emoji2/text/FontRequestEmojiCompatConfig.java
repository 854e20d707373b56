// Stand-in for emoji2's FontRequestEmojiCompatConfig: its font provider helper and metadata
// loader. The font provider is the device's; here the request names the font file's uri.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import app.fonts.FontFetchResult;

import java.io.IOException;
import java.io.InputStream;

public class FontRequestEmojiCompatConfig {
    public static class FontProviderHelper {
        /** Result code 0 if the font's file can be opened, else 1 (font not found). */
        public FontFetchResult fetchFont(Context context, Uri uri) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return new FontFetchResult(uri, in == null ? 1 : 0);
            } catch (IOException e) {
                return new FontFetchResult(uri, 1);
            }
        }
    }

    public static class FontRequestMetadataLoader {
        public final Context context;
        public final Uri fontUri;
        public final FontProviderHelper fontProviderHelper;
        public final Object lock = new Object();
        public EmojiCompat.MetadataRepoLoaderCallback callback;

        public FontRequestMetadataLoader(Context context, Uri fontUri, FontProviderHelper helper) {
            this.context = context;
            this.fontUri = fontUri;
            fontProviderHelper = helper;
        }

        /** Fetches the requested font. */
        public FontFetchResult retrieveFontInfo() {
            return fontProviderHelper.fetchFont(context, fontUri);
        }

        /** Ends a load: the callback is let go. */
        public void cleanUp() {
            synchronized (lock) {
                callback = null;
            }
        }
    }
}
