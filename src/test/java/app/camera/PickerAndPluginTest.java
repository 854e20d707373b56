/*
 * Robolectric tests for the image picker delegate's handling of picked images and for
 * CameraPlugin's library path and formatted logging. The result stub records every reply in order:
 * the success value, the error code, or null for notImplemented, so replies shows what each
 * pending call received. Pictures are real PNG files written into the app's files directory, so
 * their scaling and deletion can be checked on disk.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PickerAndPluginTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> replies = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            replies.add(code);
        }

        @Override
        public void notImplemented() {
            replies.add(null);
        }
    };

    /**
     * Writes a 200 by 100 PNG into the app's files directory and returns its path.
     */
    private String picture(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pickedImageIsScaledForThePendingCallAndTheOriginalDeleted() throws Exception {
        imagepicker.ImagePickerDelegate picker = new imagepicker.ImagePickerDelegate(new imagepicker.ImageResizer(context.getCacheDir()));
        String path = picture("a.png");
        // A maximum width of 100 halves the 200 by 100 picture to 100 by 50; the reply carries the
        // new path and the original file is deleted.
        assertTrue(picker.start(new imagepicker.ImagePickerDelegate.ImageOptions(100.0, null, 80L), result));
        picker.onImagePicked(path);
        String scaled = (String) replies.get(0);
        assertNotEquals(path, scaled);
        assertFalse(new File(path).exists());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled, bounds);
        assertEquals(100, bounds.outWidth);
        assertEquals(50, bounds.outHeight);

        String kept = picture("b.png");
        // With no width or height given, the original path comes back and the file is kept.
        picker.start(new imagepicker.ImagePickerDelegate.ImageOptions(null, null, 100L), result);
        picker.onImagePicked(kept);
        assertEquals(kept, replies.get(1));
        assertTrue(new File(kept).exists());
    }

    @Test
    public void pickWithNoPendingCallKeepsThePathUnchanged() throws Exception {
        imagepicker.ImagePickerDelegate picker = new imagepicker.ImagePickerDelegate(new imagepicker.ImageResizer(context.getCacheDir()));
        String path = picture("c.png");
        // No call was started, so the path is kept in lostPath, the file stays and no reply is
        // sent.
        picker.onImagePicked(path);
        assertEquals(path, picker.lostPath);
        assertTrue(new File(path).exists());
        assertTrue(replies.isEmpty());
    }

    @Test
    public void pluginNamesTheFlutterLibraryAndLogsOnlyWithALogger() {
        CameraPlugin plugin = new CameraPlugin();
        // The library file is the platform's file name for "flutter" inside the app's private lib
        // directory.
        File library = plugin.getFlutterLibraryFile(context);
        assertEquals(context.getDir("lib", Context.MODE_PRIVATE), library.getParentFile());
        assertEquals(System.mapLibraryName("flutter"), library.getName());

        Locale saved = Locale.getDefault();
        // A German default locale would print 1,50, so the logged 1.50 shows the formatting does
        // not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Nothing is logged under FlutterJNI until streamCalculator holds a logger.
            plugin.logFormatted("ratio %.2f", 1.5);
            assertTrue(ShadowLog.getLogsForTag("FlutterJNI").isEmpty());
            plugin.streamCalculator = new logging.LinkerLogger() {
            };
            plugin.logFormatted("ratio %.2f", 1.5);
            assertEquals("ratio 1.50", ShadowLog.getLogsForTag("FlutterJNI").get(0).msg);
        } finally {
            // Restores the saved locale so later tests see their own default.
            Locale.setDefault(saved);
        }
    }
}
