package app.graphics;

import android.content.Context;
import android.graphics.Typeface;

import app.fonts.FontFetchResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds typefaces from fetched fonts.
 */
public class TypefaceBuilder {
    /** The typeface of the first font fetched OK, in the given style; null if none can be read. */
    public Typeface createFromFontInfo(Context context, FontFetchResult[] fonts, int style) {
        for (FontFetchResult font : fonts) {
            if (font.resultCode != 0) {
                continue;
            }
            try (InputStream in = context.getContentResolver().openInputStream(font.uri)) {
                if (!(in instanceof FileInputStream)) {
                    return null;
                }
                Typeface typeface = new Typeface.Builder(((FileInputStream) in).getFD()).build();
                return style == Typeface.NORMAL ? typeface : Typeface.create(typeface, style);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
