/*
 * Runs emoji2's FontRequestMetadataLoader through TaskRunnable on font files written to a
 * temporary folder. It checks what the loader reports to its callback and which trace sections it
 * opens and closes. A hand-built one-table OpenType file gives either a loadable metadata table
 * or, under a different tag, a font without one. A missing file gives a fetch failure. The last
 * test runs two font-callback runnables and checks what reaches the callback.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.net.Uri;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import fonts.FontLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class EmojiFontLoadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Collects each outcome in order, a MetadataRepo or a Throwable; reportsFailures reads two
     * loads' outcomes from it by index.
     */
    private final List<Object> reported = new ArrayList<>();

    // An OpenType file with one table; as "meta" it holds an "Emji" entry of four bytes.
    private File font(int tableTag) throws IOException {
        // 60 bytes: a 12-byte header, one 16-byte table record, and a 32-byte table at offset 28,
        // so 28 + 32 fills the buffer exactly.
        ByteBuffer b = ByteBuffer.allocate(60);
        b.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putInt(0);
        b.putInt(tableTag).putInt(0).putInt(28).putInt(32);
        // The table body holds one data map whose entry sits at offset 28 from the table's start
        // with length 4, which is where the four bytes below land.
        b.putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456D6A69).putInt(28).putInt(4);
        b.put(new byte[]{1, 2, 3, 4});
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    private FontRequestEmojiCompatConfig.FontRequestMetadataLoader load(File file) {
        // Loads from the file's URI through the default provider helper.
        FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = new FontRequestEmojiCompatConfig.FontRequestMetadataLoader(RuntimeEnvironment.getApplication(), Uri.fromFile(file), new FontRequestEmojiCompatConfig.FontProviderHelper());
        // Set directly on the loader so that run below reports into the shared list.
        loader.callback = new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo repo) {
                reported.add(repo);
            }

            @Override
            public void onFailed(Throwable error) {
                reported.add(error);
            }
        };
        // Runs the load on this thread, so the outcome is already in reported when run returns.
        new TaskRunnable(16, loader).run();
        // After reporting, the loader drops its callback and every trace section it began has
        // ended.
        assertNull(loader.callback);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        return loader;
    }

    @Test
    public void loadsFontAndReportsMetadataRepo() throws IOException {
        load(font(0x6D657461));
        // The first and only outcome of a good font is the repo.
        MetadataRepo repo = (MetadataRepo) reported.get(0);
        assertNotNull(repo.typeface);
        // remaining counts from the buffer's current position, so this copies just the entry's
        // four bytes.
        byte[] metadata = new byte[repo.metadataList.remaining()];
        repo.metadataList.get(metadata);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, metadata);
        // Sections in the order they ended.
        assertEquals(List.of("TypefaceCompat.createFromFontInfo", "EmojiCompat.MetadataRepo.create",
                "EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface"),
                new ArrayList<>(ShadowTrace.getPreviousSections()));
    }

    @Test
    public void reportsFailures() throws IOException {
        // The tag is not meta, so the file has no metadata to read.
        load(font(0x68656164));
        assertEquals("Cannot read metadata.", ((IOException) reported.get(0)).getMessage());
        // All three sections still close on this failure.
        assertEquals(3, ShadowTrace.getPreviousSections().size());

        // No file exists at this path, so loading fails at the font-fetching step.
        load(new File(folder.getRoot(), "missing.ttf"));
        assertEquals("fetchFonts result is not OK. (1)", ((RuntimeException) reported.get(1)).getMessage());
        // Each of the two loads reports exactly once.
        assertEquals(2, reported.size());
    }

    @Test
    public void fontCallbackTasks() {
        List<Typeface> seen = new ArrayList<>();
        FontLoader.Callback callback = new FontLoader.Callback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                seen.add(typeface);
            }
        };
        // Only one of the two runnables reaches onTypefaceRetrieved, and what arrives must be the
        // MONOSPACE instance itself.
        new app.camera.TaskRunnable(14, callback, Typeface.MONOSPACE).run();
        new TaskRunnable(9, callback).run();
        assertEquals(1, seen.size());
        assertSame(Typeface.MONOSPACE, seen.get(0));
    }
}
