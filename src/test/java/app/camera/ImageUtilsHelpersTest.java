/*
 * Robolectric tests for ImageUtils' helpers: EXIF mirroring of bitmaps, logging of unknown
 * orientations, Base64 serialization of lists, reflection checks that turn a missing class or
 * method into false, and its time source and map factory. Logged messages are checked through
 * ShadowLog, and mirrored bitmaps through the matrix description recorded by Robolectric's legacy
 * graphics.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsHelpersTest {

    /**
     * The matrix a mirrored bitmap was drawn with, as Robolectric's legacy graphics records it
     * (its pixels stay unset there; native graphics has no Linux Arm build).
     */
    private static String drawnWith(Bitmap bitmap) {
        return shadowOf(bitmap).getDescription();
    }

    /**
     * True if any captured log entry has exactly this message.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Lets a lambda that declares no checked exception throw one, through the unchecked cast to T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }

    @Test
    public void exifOrientationMirrorsOnlyForTwoFourFiveAndSeven() {
        // Orientations 2 and 7 flip x and 4 and 5 flip y, about the centre 2, 1.5 of the 4 by 3
        // bitmap; each time the source is recycled and the size is kept.
        int[] orientations = {2, 7, 4, 5};
        String[] scales = {"scale=-1.0 1.0 2.0 1.5", "scale=-1.0 1.0 2.0 1.5", "scale=1.0 -1.0 2.0 1.5", "scale=1.0 -1.0 2.0 1.5"};
        for (int i = 0; i < orientations.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
            Bitmap mirrored = ImageUtils.applyExifOrientation(bitmap, orientations[i]);
            assertNotSame(bitmap, mirrored);
            assertTrue(bitmap.isRecycled());
            assertEquals(4, mirrored.getWidth());
            assertEquals(3, mirrored.getHeight());
            assertTrue(drawnWith(mirrored), drawnWith(mirrored).contains(scales[i]));
        }
        // Orientations 1, 3, 6 and 8 return the same bitmap unrecycled, and null input gives null.
        for (int orientation : new int[]{1, 3, 6, 8}) {
            Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
            assertSame(bitmap, ImageUtils.applyExifOrientation(bitmap, orientation));
            assertFalse(bitmap.isRecycled());
        }
        assertNull(ImageUtils.applyExifOrientation(null, 2));
    }

    @Test
    public void unknownExifOrientationIsLoggedAndLeavesTheBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Orientation 9 is outside the handled set: the bitmap comes back as is and the
        // orientation is logged.
        assertSame(bitmap, ImageUtils.applyExifOrientation(bitmap, 9));
        assertTrue(logged("Unknown EXIF orientation: 9"));
    }

    @Test
    public void encodeListSerializesToBase64OrFailsOnAnUnserializableElement() throws Exception {
        List<Object> list = new ArrayList<>(Arrays.asList("a", 1, 2.5));
        // The encoded string decodes back to an equal list through Java serialization; a plain
        // Object element makes encoding throw NotSerializableException.
        String encoded = new ImageUtils().encodeList(list);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)))) {
            assertEquals(list, in.readObject());
        }
        try {
            new ImageUtils().encodeList(Arrays.asList(new Object()));
            fail();
        } catch (NotSerializableException expected) {
        }
    }

    @Test
    public void checkReflectionReportsMissingClassesAndMethodsAsFalse() {
        // A true check returns true; false logs the given message; ClassNotFoundException and
        // NoSuchMethodException become false with a prefixed log, a null message giving
        // "NoSuchMethod: "; any other exception escapes.
        assertTrue(ImageUtils.checkReflection("unused", () -> true));
        assertFalse(ImageUtils.checkReflection("check failed", () -> false));
        assertTrue(logged("check failed"));
        assertFalse(ImageUtils.checkReflection("no class", () -> sneakyThrow(new ClassNotFoundException())));
        assertTrue(logged("ClassNotFound: no class"));
        assertFalse(ImageUtils.checkReflection(null, () -> sneakyThrow(new NoSuchMethodException())));
        assertTrue(logged("NoSuchMethod: "));
        try {
            ImageUtils.checkReflection("other", () -> {
                throw new IllegalStateException();
            });
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void timeSourceAndObjectFactory() {
        ImageUtils utils = new ImageUtils();
        // getTime falls between two System.currentTimeMillis readings, and construct returns a new
        // ConcurrentHashMap on each call.
        long before = System.currentTimeMillis();
        long time = utils.getTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
        Object first = utils.construct();
        assertTrue(first instanceof ConcurrentHashMap);
        assertNotSame(first, utils.construct());
    }
}
