package crypto;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory {
    private PrimitiveFactory() {}

    /** Makes the primitive that works with a key. */
    public interface Creator {
        Object constructPrimitive(CryptoKey key) throws GeneralSecurityException;
    }
}
