package app.channel;

/** The parts of a FieldKey, set one by one. */
public final class FieldKeyBuilder {
    public String label;
    public KindInfo type;
    public String name;
    public DetailInfo source;
}
