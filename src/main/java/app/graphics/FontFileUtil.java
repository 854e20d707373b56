package app.graphics;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Font file helpers.
 */
public final class FontFileUtil {
    private FontFileUtil() {}

    /** Maps the whole file behind the uri read-only, or returns null if it can't be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // A file, and a provider's file, open as a FileInputStream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (!(in instanceof FileInputStream)) {
                return null;
            }
            FileChannel channel = ((FileInputStream) in).getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
