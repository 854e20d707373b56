package encoders;

import app.channel.FieldTag;
import app.channel.SchemaTag;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A field of an encoded message: its name and its properties, keyed by property type. */
public final class FieldSpec {
    public final String name;
    public final Map<Class<?>, Object> properties;

    private FieldSpec(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /** null when the field has no property of that type. */
    public Object getProperty(Class<?> type) {
        return properties.get(type);
    }

    public static final class Builder {
        private final String name;
        private final HashMap<Class<?>, Object> properties = new HashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder addProperty(FieldTag tag) {
            properties.put(SchemaTag.class, tag);
            return this;
        }

        public FieldSpec build() {
            return new FieldSpec(name, Collections.unmodifiableMap(new HashMap<>(properties)));
        }
    }
}
