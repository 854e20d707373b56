// Stands in for the secure-storage plugin's storage cipher factory function.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

public interface StorageCipherFunction {
    StorageCipher apply(Context context, KeyCipher keyCipher) throws Exception;
}
