package app.fonts;

import android.net.Uri;

/**
 * One font a font fetch returned: where its file is, and the fetch's result code (0 is OK).
 */
public final class FontFetchResult {
    public final Uri uri;
    public final int resultCode;

    public FontFetchResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
