// Stands in for the secure-storage plugin's storage cipher: encrypts the stored values.
package com.it_nomads.fluttersecurestorage.ciphers;

public interface StorageCipher {
    byte[] encrypt(byte[] input) throws Exception;

    byte[] decrypt(byte[] input) throws Exception;
}
