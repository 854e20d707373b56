package app.channel;

import encoders.FieldSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes fields to a stream in the protobuf wire format, numbered by their FieldTag. */
public final class FieldWriter {
    private final OutputStream out;

    public FieldWriter(OutputStream out) {
        this.out = out;
    }

    /** Length-delimited UTF-8. With skipDefault an empty string writes nothing. */
    public void writeString(FieldSpec field, String value, boolean skipDefault) throws IOException {
        if (skipDefault && value.isEmpty()) {
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint(((long) fieldNumber(field) << 3) | 2);
        writeVarint(bytes.length);
        this.out.write(bytes);
    }

    /** A varint; a negative value takes ten bytes. With skipDefault a zero writes nothing. */
    public void writeInt(FieldSpec field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        writeVarint((long) fieldNumber(field) << 3);
        writeVarint(value);
    }

    private static int fieldNumber(FieldSpec field) throws encoders.EncodingException {
        Object tag = field.getProperty(SchemaTag.class);
        if (!(tag instanceof FieldTag)) {
            throw new encoders.EncodingException("Field " + field.name + " has no field number");
        }
        return ((FieldTag) tag).tag;
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            this.out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value);
    }
}
