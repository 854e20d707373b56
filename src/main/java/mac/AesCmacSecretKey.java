/*
 * An AES-CMAC key: secret bytes and an optional id, kept by CryptoKey, together with the
 * AesCmacParams they were made for; only its Builder constructs one.
 */
package mac;

import crypto.CryptoKey;
import secret.SecretData;

import java.security.GeneralSecurityException;

public final class AesCmacSecretKey extends CryptoKey {
    public final AesCmacParams parameters;

    private AesCmacSecretKey(AesCmacParams parameters, SecretData keyBytes, Integer keyId) {
        super(keyBytes, keyId);
        this.parameters = parameters;
    }

    public static final class Builder {
        public AesCmacParams parameters;
        public SecretData keyBytes;
        public Integer keyId;

        public AesCmacSecretKey build() throws GeneralSecurityException {
            checkBuilder(parameters, keyBytes);
            // The expected byte count comes from the parameters, and the variant says whether
            // keyId must be present: a TINK variant requires one, NO_PREFIX does not.
            checkKey(keyBytes, parameters.keySize, parameters.variant.hasIdRequirement(), keyId);
            return new AesCmacSecretKey(parameters, keyBytes, keyId);
        }
    }
}
