/*
 * Abstract snapshot of a camera lifecycle: subclasses report one of five states, from pending open
 * to closed, plus an error code and cause.
 */
package app.camera;

public abstract class CameraState {

    public enum Type {
        PENDING_OPEN,
        OPENING,
        OPEN,
        CLOSING,
        CLOSED
    }

    public abstract Type getType();

    public abstract StateInfo getStateInfo();

    public abstract static class StateInfo {
        public abstract Throwable getCause();

        public abstract int getCode();
    }
}
