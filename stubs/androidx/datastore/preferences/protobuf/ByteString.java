// Stands in for the preferences data store's protobuf byte string: an immutable run of bytes.
package androidx.datastore.preferences.protobuf;

public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    /** The byte at index. */
    public byte byteAt(int index) {
        return bytes[index];
    }
}
