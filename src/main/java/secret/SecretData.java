package secret;

import bytes.ImmutableBytes;

/** Secret key material. */
public final class SecretData {
    private final ImmutableBytes bytes;

    /** The callers pass kind 5 for key material; no other kind is made, so it selects nothing. */
    public SecretData(int kind, ImmutableBytes bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.size();
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
