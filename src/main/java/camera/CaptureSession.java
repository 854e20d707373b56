/*
 * Holds the default capture state, DEFAULT, in a nested constants class.
 */
package camera;

public final class CaptureSession {
    private CaptureSession() {
    }

    public static final class Defaults {
        private Defaults() {
        }

        public static final app.camera.CaptureState state = app.camera.CaptureState.DEFAULT;
    }
}
