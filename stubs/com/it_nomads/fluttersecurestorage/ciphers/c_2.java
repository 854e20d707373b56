// Stands in for the secure-storage plugin's key cipher factory function.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

public interface c_2 {
    a_2 c(Context context) throws Exception;
}
