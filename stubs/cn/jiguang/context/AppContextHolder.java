// Stand-in for the push SDK core's context holder: the application context it was given, else the
// running application's.
package cn.jiguang.context;

import android.app.AppGlobals;
import android.content.Context;

public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void setContext(Context given) {
        if (given != null) {
            context = given.getApplicationContext() != null ? given.getApplicationContext() : given;
        }
    }

    public static Context getContext() {
        Context held = context;
        return held != null ? held : AppGlobals.getInitialApplication();
    }
}
