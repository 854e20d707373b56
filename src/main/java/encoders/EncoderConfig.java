package encoders;

/** Takes the encoder to use for a type. */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class<?> cls, ObjectEncoder encoder);
}
