package app.channel;

/** The proto encoders' name for SchemaTag. */
public interface w_2 extends SchemaTag {
}
