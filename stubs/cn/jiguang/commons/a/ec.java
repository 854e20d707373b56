// Stand-in for the push SDK core's context set-up: keeps the application context for the SDK.
package cn.jiguang.commons.a;

import android.content.Context;

import cn.jiguang.context.AppContextHolder;

public final class ec {
    private ec() {
    }

    public static void b(Context context) {
        AppContextHolder.setContext(context);
    }
}
