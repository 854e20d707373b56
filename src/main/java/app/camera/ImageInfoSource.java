package app.camera;

import core.ExifMetadata;

/**
 * What is known of a captured image.
 */
public interface ImageInfoSource {
    void applyTo(ExifMetadata.Builder builder);

    int getRotation();
}
