package app.metadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the emoji metadata out of an emoji font: the "Emji" entry of its OpenType "meta" table.
 */
public final class MetadataReader {
    private static final int META_TAG = 0x6D657461;
    private static final int EMJI_TAG = 0x456D6A69;

    private MetadataReader() {}

    /** The metadata's bytes (a little-endian FlatBuffer); IOException if the font has none. */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // Offset table: sfnt version, table count, then three search fields before the records.
        buffer.position(4);
        int tableCount = buffer.getShort() & 0xFFFF;
        buffer.position(12);
        long metaOffset = -1;
        for (int i = 0; i < tableCount && metaOffset < 0; i++) {
            int tag = buffer.getInt();
            buffer.getInt();
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == META_TAG) {
                metaOffset = offset;
            }
        }
        if (metaOffset >= 0) {
            // meta header: version, flags, reserved, then the data map count and its records.
            buffer.position((int) metaOffset + 12);
            long mapCount = buffer.getInt() & 0xFFFFFFFFL;
            for (long i = 0; i < mapCount; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                long dataLength = buffer.getInt() & 0xFFFFFFFFL;
                if (tag == EMJI_TAG) {
                    buffer.position((int) (metaOffset + dataOffset));
                    ByteBuffer data = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                    data.limit((int) dataLength);
                    return data;
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
