/*
 * Makes an AES-EAX key only through its Builder. The caller fills the public fields, and build()
 * runs the builder check, then checks the bytes against parameters.keySize and the id against the
 * variant before calling the private constructor.
 */
package aead;

import crypto.CryptoKey;
import secret.SecretData;

import java.security.GeneralSecurityException;

public final class AesEaxSecretKey extends CryptoKey {
    public final AesEaxParams parameters;

    private AesEaxSecretKey(AesEaxParams parameters, SecretData keyBytes, Integer keyId) {
        super(keyBytes, keyId);
        this.parameters = parameters;
    }

    public static final class Builder {
        public AesEaxParams parameters;
        public SecretData keyBytes;
        public Integer keyId;

        public AesEaxSecretKey build() throws GeneralSecurityException {
            checkBuilder(parameters, keyBytes);
            // TINK and CRUNCHY variants require a keyId; NO_PREFIX does not.
            checkKey(keyBytes, parameters.keySize, parameters.variant.hasIdRequirement(), keyId);
            return new AesEaxSecretKey(parameters, keyBytes, keyId);
        }
    }
}
