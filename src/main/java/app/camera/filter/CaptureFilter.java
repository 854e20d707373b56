/*
 * Decides for each image info whether it passes, through a single test method; REJECT_ALL answers
 * false for every input.
 */
package app.camera.filter;

import app.camera.ImageInfoSource;

public interface CaptureFilter {
    public static final CaptureFilter REJECT_ALL = new CaptureFilter() {
        @Override
        public final boolean test(ImageInfoSource imageInfo) {
            return false;
        }
    };

    boolean test(ImageInfoSource imageInfo);
}
