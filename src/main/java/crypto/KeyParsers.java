package crypto;

import keyhandling.SerializedKey;

import java.security.GeneralSecurityException;

public final class KeyParsers {
    private KeyParsers() {}

    /** Turns a serialized key of one type URL into a key. */
    public interface Parser {
        CryptoKey parseKey(SerializedKey keyData) throws GeneralSecurityException;
    }
}
