/*
 * Maps a stored key's output prefix type to an AES-CMAC variant; each type keeps its name except
 * RAW, which becomes NO_PREFIX.
 */
package mac;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class AesCmacVariants {
    private AesCmacVariants() {}

    public static AesCmacParams.Variant fromOutputPrefix(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return AesCmacParams.Variant.TINK;
            case CRUNCHY:
                return AesCmacParams.Variant.CRUNCHY;
            case LEGACY:
                return AesCmacParams.Variant.LEGACY;
            case RAW:
                return AesCmacParams.Variant.NO_PREFIX;
            // Any other prefix type throws rather than falling back to a variant.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType);
        }
    }
}
