// Stands in for the secure-storage plugin's storage cipher factory function.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

public interface j_2 {
    g_2 c(Context context, a_2 keyCipher) throws Exception;
}
