// Stand-in for the push SDK's registration state: unregistered until a registration id is stored
// (by the dispatcher's register command).
package cn.jiguang.store;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.commons.event.EventDispatcher;

public final class PushRegistry {
    private PushRegistry() {
    }

    public static boolean isUnregistered(Context context) {
        return TextUtils.isEmpty(EventDispatcher.state(context).getString("regId", null));
    }
}
