/*
 * Declares a single close method for a resource its holder releases.
 */
package app.camera;

public interface CameraResource {
    void close();
}
