package C;

import app.camera.CompositeHandler;
import app.channel.FieldTag;

import java.util.HashMap;

public final class T_2 {
    /** The proto encoders' name for CompositeHandler.singletonMap. */
    public static HashMap<Class<?>, FieldTag> k(Class<?> key, FieldTag value) {
        return CompositeHandler.singletonMap(key, value);
    }
}
