/*
 * An enum with a single constant, DEFAULT.
 */
package app.camera;

public enum CaptureState {
    DEFAULT
}
