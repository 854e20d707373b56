/*
 * Holds a fixed rotation in degrees and a transform matrix. Both getters return them exactly as
 * stored; the matrix is not copied.
 */
package app.camera;

import android.graphics.Matrix;

public final class SimpleImageInfo extends MatrixOperation {
    public final int rotationDegrees;
    public final Matrix matrix;

    public SimpleImageInfo(int rotationDegrees, Matrix matrix) {
        this.rotationDegrees = rotationDegrees;
        this.matrix = matrix;
    }

    @Override
    public int getRotation() {
        return rotationDegrees;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
