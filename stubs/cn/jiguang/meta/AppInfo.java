// Stand-in for the push SDK core's app info: store files are suffixed with the app's package.
package cn.jiguang.meta;

import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    public static String getStoreSuffix(Context context) {
        return context.getPackageName();
    }
}
