package aead;

/** Sizes in bytes and prefix variant of an AES-EAX key. */
public final class AesEaxParams {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final AesEaxVariants variant;

    public AesEaxParams(int keySize, int ivSize, int tagSize, AesEaxVariants variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
