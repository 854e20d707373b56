package app.channel;

/** Type key of a field's FieldTag property. */
public interface SchemaTag {
}
