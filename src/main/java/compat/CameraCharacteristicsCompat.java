package compat;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.ChannelHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * A camera's characteristics; each key is read from the device once and then kept.
 */
public final class CameraCharacteristicsCompat {
    public final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

    public CameraCharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        synchronized (values) {
            if (values.containsKey(key)) {
                return (T) values.get(key);
            }
            T value = characteristics.get(key);
            values.put(key, value);
            return value;
        }
    }

    /**
     * True only when the camera reports a flash unit.
     */
    public boolean isFlashAvailable() {
        return Boolean.TRUE.equals(new ChannelHandler(31, this).get());
    }
}
