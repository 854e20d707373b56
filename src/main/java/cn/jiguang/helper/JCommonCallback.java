package cn.jiguang.helper;

import android.os.Bundle;

import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.log.Logger;

/** Registered by JCommonHelper.initServerConfig: logs each action the SDK core dispatches. */
public class JCommonCallback implements EventCallback {

    @Override
    public void onEvent(int cmd, String action, Bundle bundle) {
        Logger.debug("JCommonHelper", "onEvent callback: " + cmd + ", action:" + action + ", bundle:" + bundle);
    }
}
