/*
 * Builds a one-entry HashMap from a class to its FieldTag by delegating to
 * CompositeHandler.singletonMap.
 */
package collect;

import app.camera.CompositeHandler;
import app.channel.FieldTag;

import java.util.HashMap;

public final class MapFactory {
    private MapFactory() {}

    public static HashMap<Class<?>, FieldTag> singleEntry(Class<?> key, FieldTag value) {
        return CompositeHandler.singletonMap(key, value);
    }
}
