/*
 * A checked exception that wraps a cause; its message comes from that cause.
 */
package app.camera;

public final class CameraUnavailableException extends Exception {
    public CameraUnavailableException(Throwable cause) {
        super(cause);
    }
}
