/*
 * Holds the key size, tag size and prefix variant of an AES-CMAC key, made through Builder, whose
 * build fails until all three are set. setKeySize accepts only 16 or 32 bytes; the tag size and
 * variant are assigned to the builder's public fields directly. The variant decides whether a key
 * must carry an id: every variant except NO_PREFIX does, and AesCmacSecretKey passes that answer
 * on when it builds a key.
 */
package mac;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/** Sizes in bytes and prefix variant of an AES-CMAC key. */
public final class AesCmacParams {
    public final int keySize;
    public final int tagSize;
    public final Variant variant;

    private AesCmacParams(int keySize, int tagSize, Variant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }

    public enum Variant {
        TINK,
        CRUNCHY,
        LEGACY,
        NO_PREFIX;

        /**
         * A key made with the default variant has no prefix and so needs no id.
         */
        public static final Variant DEFAULT = NO_PREFIX;

        /**
         * TINK, CRUNCHY and LEGACY answer true; only NO_PREFIX answers false.
         */
        public boolean hasIdRequirement() {
            return this != NO_PREFIX;
        }
    }

    public static final class Builder {
        public Integer keySize;
        public Integer tagSize;
        public Variant variant;

        public Builder setKeySize(int keySize) throws InvalidAlgorithmParameterException {
            // Sizes are in bytes: 16 and 32 pass, while 24, for example, throws and leaves the
            // field as it was.
            if (keySize != 16 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(String.format(
                        "Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
            }
            this.keySize = keySize;
            return this;
        }

        /**
         * The fields are checked in the order key size, tag size, variant, so the error names the
         * first one that is missing.
         */
        public AesCmacParams build() throws GeneralSecurityException {
            if (keySize == null) {
                throw new GeneralSecurityException("key size not set");
            }
            if (tagSize == null) {
                throw new GeneralSecurityException("tag size not set");
            }
            if (variant == null) {
                throw new GeneralSecurityException("variant not set");
            }
            return new AesCmacParams(keySize, tagSize, variant);
        }
    }
}
