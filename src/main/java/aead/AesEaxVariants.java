package aead;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

/**
 * The prefix variant of the AEAD keys (AES-EAX, ChaCha20-Poly1305, AES-GCM-SIV). AEAD keys have no
 * legacy variant: a LEGACY prefix reads as CRUNCHY.
 */
public enum AesEaxVariants {
    TINK,
    CRUNCHY,
    NO_PREFIX;

    public boolean hasIdRequirement() {
        return this != NO_PREFIX;
    }

    public static AesEaxVariants fromOutputPrefix(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return TINK;
            case CRUNCHY:
            case LEGACY:
                return CRUNCHY;
            case RAW:
                return NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType);
        }
    }
}
