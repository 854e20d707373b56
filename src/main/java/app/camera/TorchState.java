/*
 * The two torch states, OFF and ON.
 */
package app.camera;

public enum TorchState {
    OFF,
    ON
}
