// Stands in for Play services' DynamiteModule: the version of a module that Play services loads.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    private DynamiteModule() {}

    /** Play services, which holds the modules, is not on this host: no module is installed (0). */
    public static int d(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
