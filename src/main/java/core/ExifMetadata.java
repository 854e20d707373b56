/*
 * Turns a clockwise rotation in degrees into an EXIF orientation code through a builder, whose
 * build wraps that code in a holder.
 */
package core;

/**
 * The EXIF orientation of a saved image (1 upright, 6, 3 and 8 for a quarter, half and
 * three-quarter clockwise turn).
 */
public final class ExifMetadata {
    public final int orientation;

    ExifMetadata(int orientation) {
        this.orientation = orientation;
    }

    public static final class Builder {
        /**
         * Stays upright if setOrientationDegrees is never called.
         */
        private int orientation = 1;

        /**
         * Only exactly 90, 180 or 270 maps to a turn; any other value, such as 0, -90 or 360,
         * gives 1.
         */
        public Builder setOrientationDegrees(int degrees) {
            switch (degrees) {
                case 90:
                    orientation = 6;
                    break;
                case 180:
                    orientation = 3;
                    break;
                case 270:
                    orientation = 8;
                    break;
                default:
                    orientation = 1;
            }
            return this;
        }

        public ExifMetadata build() {
            return new ExifMetadata(orientation);
        }
    }
}
