// Stands in for the secure-storage plugin's AES-GCM storage cipher. The data key is kept in shared
// preferences, wrapped by the key cipher.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public final class StorageCipherGCM implements StorageCipher {
    private static final String PREFERENCES = "secure_storage_cipher";
    private static final String WRAPPED_KEY = "wrapped_aes_key";
    private static final int IV_SIZE = 12;

    private final Key key;

    public StorageCipherGCM(Context context, KeyCipher keyCipher) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(WRAPPED_KEY, null);
        if (stored != null) {
            // If unwrapping the stored key fails, this stub throws the exception to the caller,
            // while the plugin logs the failure and makes a new key.
            key = keyCipher.unwrap(Base64.decode(stored, Base64.DEFAULT), "AES");
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // This stub makes a 256-bit key, while the plugin builds a 16-byte (128-bit) key from
            // random bytes.
            generator.init(256);
            key = generator.generateKey();
            preferences.edit().putString(WRAPPED_KEY, Base64.encodeToString(keyCipher.wrap(key), Base64.DEFAULT)).apply();
        }
    }

    /** The result is the random IV followed by the ciphertext and tag. */
    @Override
    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(input);
        byte[] result = Arrays.copyOf(iv, IV_SIZE + sealed.length);
        System.arraycopy(sealed, 0, result, IV_SIZE, sealed.length);
        return result;
    }

    @Override
    public byte[] decrypt(byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, IV_SIZE));
        return cipher.doFinal(input, IV_SIZE, input.length - IV_SIZE);
    }
}
