// Stands in for the secure-storage plugin's key cipher factory function.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

public interface KeyCipherFunction {
    KeyCipher apply(Context context) throws Exception;
}
