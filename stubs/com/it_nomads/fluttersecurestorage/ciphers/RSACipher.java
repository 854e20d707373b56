// Stands in for the secure-storage plugin's RSA key cipher; the device key store is an RSA key
// pair held for the life of the process.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

public final class RSACipher implements KeyCipher {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static KeyPair keyPair;

    /**
     * Context is ignored and this pair lives only in memory, unlike the plugin's key-store pair,
     * so keys wrapped before a restart won't unwrap.
     */
    public RSACipher(Context context) throws NoSuchAlgorithmException {
        synchronized (RSACipher.class) {
            if (keyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            }
        }
    }

    @Override
    public byte[] wrap(Key key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
        return cipher.wrap(key);
    }

    @Override
    public Key unwrap(byte[] wrappedKey, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
        return cipher.unwrap(wrappedKey, algorithm, Cipher.SECRET_KEY);
    }
}
