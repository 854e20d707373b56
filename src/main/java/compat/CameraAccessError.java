/*
 * Wraps a CameraAccessException as a checked error and copies its reason code into reason.
 */
package compat;

import android.hardware.camera2.CameraAccessException;

public final class CameraAccessError extends Exception {
    public final int reason;

    public CameraAccessError(CameraAccessException cause) {
        super(cause);
        this.reason = cause.getReason();
    }
}
