package imagepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes scaled copies of images into a folder.
 */
public final class ImageResizer {
    public final File folder;

    public ImageResizer(File folder) {
        this.folder = folder;
    }

    /**
     * Returns the path of a copy no larger than maxWidth by maxHeight (either may be null), keeping
     * the aspect ratio, saved at quality; or path itself when the image needs no change or cannot
     * be read or written.
     */
    public String resizeImageIfNeeded(String path, Double maxWidth, Double maxHeight, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return path;
        }
        double scale = 1;
        if (maxWidth != null && width > maxWidth) {
            scale = maxWidth / width;
        }
        if (maxHeight != null && height * scale > maxHeight) {
            scale = maxHeight / height;
        }
        if (scale == 1 && quality >= 100) {
            return path;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
        File name = new File(path);
        File out = new File(folder, "scaled_" + name.getName());
        boolean png = name.getName().toLowerCase().endsWith(".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }
}
