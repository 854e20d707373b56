package app.camera.filter;

import app.camera.core.ImageInfo;

public interface CaptureFilter {
    /**
     * Shared filter whose test returns false for every image, null included.
     */
    public static final CaptureFilter REJECT_ALL = new CaptureFilter() {
        @Override
        public final boolean test(ImageInfo imageInfo) {
            return false;
        }
    };

    boolean test(ImageInfo imageInfo);
}
