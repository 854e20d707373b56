package keyhandling;

import crypto.CryptoKey;

import java.security.GeneralSecurityException;

public final class KeyReader {
    private KeyReader() {}

    /** Turns a serialized key of one type URL into a key. */
    public interface ParseFunction {
        CryptoKey parse(SerializedKey serializedKey) throws GeneralSecurityException;
    }
}
