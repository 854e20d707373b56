/*
 * Makes ChaCha20-Poly1305 keys only through create, because the constructor is private.
 */
package aead;

import crypto.CryptoKey;
import secret.SecretData;

import java.security.GeneralSecurityException;

/** A ChaCha20-Poly1305 key; its only parameter is the prefix variant. */
public final class ChaChaSecretKey extends CryptoKey {
    public final AesEaxVariants variant;

    private ChaChaSecretKey(AesEaxVariants variant, SecretData keyBytes, Integer keyId) {
        super(keyBytes, keyId);
        this.variant = variant;
    }

    public static ChaChaSecretKey create(AesEaxVariants variant, SecretData keyBytes, Integer keyId)
            throws GeneralSecurityException {
        // The key size is fixed at 32 bytes. TINK and CRUNCHY variants need a keyId; NO_PREFIX
        // does not.
        checkKey(keyBytes, 32, variant.hasIdRequirement(), keyId);
        return new ChaChaSecretKey(variant, keyBytes, keyId);
    }
}
