/*
 * Makes an AES-GCM-SIV key only through its Builder. The caller fills the public fields, and
 * build() runs the builder check, then checks the bytes against parameters.keySize and
 * idRequirement against the variant's rule before the private constructor runs.
 */
package aead;

import crypto.CryptoKey;
import secret.SecretData;

import java.security.GeneralSecurityException;

/** An AES-GCM-SIV key. */
public final class SivKey extends CryptoKey {
    public final SivParameters parameters;

    private SivKey(SivParameters parameters, SecretData keyBytes, Integer idRequirement) {
        super(keyBytes, idRequirement);
        this.parameters = parameters;
    }

    public static final class Builder {
        public SivParameters parameters;
        public SecretData keyBytes;
        public Integer idRequirement;

        public SivKey build() throws GeneralSecurityException {
            checkBuilder(parameters, keyBytes);
            checkKey(keyBytes, parameters.keySize, parameters.variant.hasIdRequirement(), idRequirement);
            return new SivKey(parameters, keyBytes, idRequirement);
        }
    }
}
