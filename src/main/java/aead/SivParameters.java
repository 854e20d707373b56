package aead;

/** Key size in bytes and prefix variant of an AES-GCM-SIV key. */
public final class SivParameters {
    public final int keySize;
    public final AesEaxVariants variant;

    public SivParameters(int keySize, AesEaxVariants variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
