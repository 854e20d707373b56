/*
 * Base class for keys: it holds the secret bytes and the optional id, and gives subclasses static
 * checks that throw GeneralSecurityException before a key is built.
 */
package crypto;

import secret.SecretData;

import java.security.GeneralSecurityException;

/** A key: its secret material and the id its output prefix carries (null when it has none). */
public abstract class CryptoKey {
    public final SecretData keyBytes;
    public final Integer idRequirement;

    protected CryptoKey(SecretData keyBytes, Integer idRequirement) {
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    /** The checks every key makes before it is built. */
    protected static void checkKey(SecretData keyBytes, int keySize, boolean hasIdRequirement, Integer idRequirement)
            throws GeneralSecurityException {
        // keySize is an exact byte length, so a 16-byte key checked against 32 fails.
        if (keyBytes.size() != keySize) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        // An id must be present only when the parameters call for one; each mismatch is rejected.
        if (hasIdRequirement && idRequirement == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (!hasIdRequirement && idRequirement != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
    }

    /**
     * A builder calls this before building, once both its parameters and its key material have
     * been set.
     */
    protected static void checkBuilder(Object parameters, SecretData keyBytes) throws GeneralSecurityException {
        if (parameters == null || keyBytes == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
    }
}
