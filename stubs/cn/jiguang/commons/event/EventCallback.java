// Stand-in for the push SDK core's event callback: told of each action the core dispatches.
package cn.jiguang.commons.event;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(int cmd, String action, Bundle bundle);
}
