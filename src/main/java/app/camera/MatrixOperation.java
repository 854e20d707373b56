/*
 * Abstract image info exposing a rotation and a transform Matrix. applyTo casts itself to
 * SimpleImageInfo, so only that subtype may call it.
 */
package app.camera;

import android.graphics.Matrix;

import core.ExifMetadata;

public abstract class MatrixOperation implements ImageInfoSource {
    @Override
    public final void applyTo(ExifMetadata.Builder builder) {
        builder.setOrientationDegrees(((SimpleImageInfo) this).rotationDegrees);
    }

    @Override
    public abstract int getRotation();

    public abstract Matrix getMatrix();
}
