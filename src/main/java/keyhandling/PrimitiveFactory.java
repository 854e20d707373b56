package keyhandling;

import crypto.CryptoKey;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory {
    private PrimitiveFactory() {}

    /** Makes the primitive that works with a key. */
    public interface CreateFunction {
        Object create(CryptoKey key) throws GeneralSecurityException;
    }
}
