/*
 * Exposes static helpers that turn calls into dispatcher events. Each call goes through
 * JCommonBridge to EventDispatcher.onEvent with a command number, an optional action string, an
 * optional Bundle and a list of arguments, and the returned Object is type-checked before it is
 * handed back. Reads of device fields, config and app lists mostly use command 14 through getData.
 * State pushes use command 11 with a one-key Bundle, and the helpers catch Throwable so a failure
 * becomes a logged warning and a fallback value. initServerConfig needs a non-empty app key, and
 * it registers JCommonCallback and sends command 10 once per process; DataCollectorDefaultApi adds
 * a persisted switch that picks between the two getData forms for a few fields.
 */
package cn.jiguang.helper;

import app.camera.WebChannelHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.commons.event.EventDispatcher;
import cn.jiguang.context.AppContextHolder;
import cn.jiguang.log.Logger;
import cn.jiguang.meta.AppInfo;
import cn.jiguang.meta.AppKeyReader;
import cn.jiguang.store.PushRegistry;
import cn.jiguang.store.Store;
import cn.jiguang.store.StoreKey;
import cn.jiguang.version.SdkVersion;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state; the only shared state is the serverConfigInited flag and the public
 * key-name fields near the end of the class.
 */
public class JCommonHelper {

    /**
     * The single path to EventDispatcher: the helpers in the outer class reach the dispatcher
     * through these methods, so the command and action are logged here in one place.
     */
    public static class JCommonBridge {

        /**
         * Takes the context from AppContextHolder rather than from the caller, and passes the
         * varargs on unchanged as the command's arguments.
         */
        public static Object invoke(int cmd, String action, Bundle bundle, Object... vars) {
            Logger.debug("JCommonHelper", "onEvent: " + cmd + ", action:" + action);
            return EventDispatcher.onEvent(AppContextHolder.getContext(), cmd, action, bundle, vars);
        }

        /**
         * Same dispatch as invoke but with the caller's context; init and initServerConfigImpl use
         * this form, while the other helpers use invoke.
         */
        public static Object invokeWithContext(Context ctx, int cmd, String action, Bundle bundle, Object... vars) {
            Logger.debug("JCommonHelper", "onEvent c: " + cmd + ", action:" + action);
            return EventDispatcher.onEvent(ctx, cmd, action, bundle, vars);
        }

        /**
         * Registers straight with EventDispatcher.addCallback without a catch; the outer
         * addCallback adds the catch around it.
         */
        public static void registerCallback(EventCallback callback) {
            EventDispatcher.addCallback(callback);
        }
    }

    // region 获取系统信息
    public static Bundle getGps2() {
        // Sends command 19 with a single false argument. Only a Bundle result is returned; any
        // other result, null included, is logged and yields null, as does an exception.
        try {
            Object result = JCommonBridge.invoke(19, null, null, false);
            if (result instanceof android.os.Bundle) {
                return (android.os.Bundle) result;
            }
            Logger.warn("JCommonHelper", "getGps() returned non-Bundle object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getGps: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Read pattern shared by the String getters below: getData sends command 14 with the id as its
     * only argument, and a String result is returned as is. Any other result, including null, is
     * logged and the fallback is returned, here an empty string. getModel2 asks for the same id
     * 1013 but passes an extra true argument.
     */
    public static String getModelRaw() {
        try {
            Object result = getData(1013);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getModel() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getModel: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Same String pattern on id 1017, but the fallback is "0*0" instead of an empty string;
     * DataCollectorDefaultApi.getResolution uses this method when its switch is on.
     */
    public static String getResolution() {
        try {
            Object result = getData(1017);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getResolutione() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getResolutione: "), "JCommonHelper");
        }
        return "0*0";
    }

    /**
     * Reads the "sc" field of the config for cmd. A missing config and a missing field both give
     * 0, because optLong defaults to 0. For a config {"sc":300} the result is 300, and for {} it
     * is 0.
     */
    public static long getConfigSc(int cmd) {
        JSONObject configJson = JCommonHelper.getConfig(cmd);
        if (null != configJson) {
            return configJson.optLong("sc");
        }
        return 0;
    }

    /**
     * Ignores the key and returns 0 for any input, without consulting getConfig.
     */
    public static long getConfigSc(String key) {
        return 0L;
    }

    // endregion

    // region init

    public static void init(Context ctx) {
        // Sends command 23 with the caller's context and no bundle or arguments; the result is
        // discarded and any throwable is only logged.
        try {
            JCommonBridge.invokeWithContext(ctx, 23, null, null);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in init: "), "JCommonHelper");
        }
    }

    // endregion

    // region 同步状态、数据

    // 同步控制信息
    public static void syncControlMessage(Bundle bundle) {
        // Passes the caller's bundle to command 16 unchanged and ignores the result.
        try {
            Logger.debug("JCommonHelper", "cm");
            JCommonBridge.invoke(16, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in cm: "), "JCommonHelper");
        }
    }

    // 同步系统信息
    public static void syncSystemInfo(Bundle bundle) {
        // Passes the caller's bundle to command 15 unchanged and ignores the result.
        try {
            Logger.debug("JCommonHelper", "si");
            JCommonBridge.invoke(15, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in si: "), "JCommonHelper");
        }
    }

    // 同步网络状态连接信息
    public static void syncConnectedState(boolean connected) {
        // Command 11 is the shared state-update command. This method and several sync methods
        // below each send it a bundle holding one key, here "connected", so on the sending side
        // the key name is what tells these updates apart.
        try {
            Logger.debug("JCommonHelper", "syncConnectedState");
            Bundle options = new Bundle();
            options.putBoolean("connected", connected);
            JCommonBridge.invoke(11, null, options);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in syncConnectedState: "), "JCommonHelper");
        }
    }

    // 同步登录成功信息
    public static void onLogin(long serverTime) {
        // Sends command 13 with the server time under "serverTime"; the value is passed on as
        // given, with no range check.
        try {
            Logger.debug("JCommonHelper", "onLogin");
            Bundle bundle = new Bundle();
            bundle.putLong("serverTime", serverTime);
            JCommonBridge.invoke(13, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in onLogin: "), "JCommonHelper");
        }
    }

    /**
     * Sends command 12 with uid, regId and password in one bundle; a null regid or password is
     * stored as a null entry, since Bundle.putString accepts null.
     */
    public static void onRegister(long uid, String password, String regid) {
        try {
            Logger.debug("JCommonHelper", "onRegister");
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putString("regId", regid);
            bundle.putString("password", password);
            JCommonBridge.invoke(12, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in onRegister: "), "JCommonHelper");
        }
    }
    // endregion

    // region 数据扩展
    public static void sendAction(String who, Bundle bundle) {
        // The only helper that fills the action argument, with who, and the only one that uses
        // command 25; the dispatcher's result is discarded.
        try {
            JCommonBridge.invoke(25, who, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
    }

    /**
     * Sends command 26 with the caller's bundle and varargs. Unlike the overload above, it returns
     * the dispatcher's result without a type check, or null after an exception.
     */
    public static Object sendAction(Bundle bundle, Object... vars) {
        try {
            return JCommonBridge.invoke(26, null, bundle, vars);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
        return null;
    }

    public static JSONArray getActionArray() {
        try {
            // Uses the same command and argument shape as getData(1022), but the result must be a
            // JSONArray; null and any other type both yield null.
            Object result = JCommonBridge.invoke(14, null, null, 1022);
            if (null == result) {
                return null;
            }
            if (result instanceof JSONArray) {
                return (JSONArray) result;
            }
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
        return null;
    }

    // 空实现
    public static void onAction(String action) {
    }
    // endregion

    // region 配置项

    public static boolean isConfigEnableForeground(int cmd, boolean foreground) {
        // The foreground flag goes into the useUserConfig slot, while useRegisterPro and
        // useForeground are both true. For example, foreground=false sends (cmd, false, true,
        // true, false, false).
        return isConfigEnable(cmd, foreground, true, true, false, false);
    }

    /**
     * Expands to isConfigEnable(cmd, true, true, false, false, false).
     */
    public static boolean isConfigEnableAll(int cmd) {
        return isConfigEnable(cmd, true);
    }

    /**
     * Has the same body as isConfigEnableAll, so the two give the same answer for a given cmd.
     */
    public static boolean isConfigEnableDefault(int cmd) {
        return isConfigEnable(cmd, true);
    }

    /**
     * Fixes useRegisterPro to true and the three remaining flags to false, leaving only
     * useUserConfig to the caller.
     */
    public static boolean isConfigEnable(int cmd, boolean useUserConfig) {
        return isConfigEnable(cmd, useUserConfig, true, false, false, false);
    }

    /**
     * The suppression covers the String.format calls below, which run without an explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isConfigEnable(int cmd, boolean useUserConfig,
                                         boolean useRegisterPro, boolean useForeground,
                                         boolean useMethodFrq, boolean useMethodCount) {
        try {
            Logger.debug("JCommonHelper",
                    String.format("Checking isConfigEnable, params: configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, useMethodFrq=%b, useMethodCount=%b",
                            cmd, useUserConfig, useRegisterPro, useForeground, useMethodFrq, useMethodCount));

            // All six values travel as command 18 varargs in this exact order, so reordering them
            // here changes which flag the dispatcher sees in each position.
            Object result = JCommonBridge.invoke(
                    18,
                    null,
                    null,
                    cmd,
                    useUserConfig,
                    useRegisterPro,
                    useForeground,
                    useMethodFrq,
                    useMethodCount
            );

            // Only a Boolean counts; null or any other type falls through to false, so an
            // unanswered check reads as disabled.
            if (result instanceof Boolean) {
                Logger.debug("JCommonHelper", "isConfigEnable result: " + result);
                return (boolean) result;
            } else {
                Logger.warn("JCommonHelper", "isConfigEnable returned non-Boolean: " + result);
            }
        } catch (Throwable e) {
            // This catch logs only the config id and the exception message through Logger.warn,
            // instead of going through logThrowableWarning.
            Logger.warn("JCommonHelper",
                    String.format("Exception in isConfigEnable (configId=%d): %s", cmd, e.getMessage()));
        }
        return false;
    }

    public static List<String> getAppList(boolean defaultApp, int cmd) {
        try {
            // Sends command 22 with defaultApp and then cmd as arguments. Only the List type is
            // checked; the cast to List<String> does not check the elements.
            Object result = JCommonBridge.invoke(22, null, null, defaultApp, cmd);
            if (null == result) {
                return null;
            }
            if (result instanceof List<?>) {
                return (List<String>) result;
            }
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getAppList: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Fixes defaultApp to false.
     */
    public static List<String> getUserAppList(int cmd) {
        return getAppList(false, cmd);
    }

    public static List<String> getAppPackageNames() {
        try {
            // Sends command 20 with no arguments. Unlike getAppList, it logs a warning when the
            // result is not a List, including when it is null.
            Object result = JCommonBridge.invoke(20, null, null);
            if (result instanceof List<?>) {
                return (List<String>) result;
            }
            Logger.warn("JCommonHelper", "getAppPackageNames() returned non-List object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getAppPackageNames: "), "JCommonHelper");
        }
        return null;
    }

    // endregion

    // region 其他接口和方法

    public static PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            // Casts the result directly. A null result comes back as null, while any other
            // non-PackageInfo result raises ClassCastException, which the catch turns into a
            // logged warning and null.
            return (PackageInfo) JCommonBridge.invoke(17, null, null, packageName, flags);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getPackageInfo: "), "JCommonHelper");
        }
        return null;
    }

    // 未充电时返回 -1，否则返回充电方式
    public static int getChargedStatus(int defVal) {
        // Command 27 is expected to return a JSONObject. A missing or false "isCharging" gives -1;
        // otherwise "plugged" is returned, or -1 if it is absent. For
        // {"isCharging":true,"plugged":2} the result is 2, and for {"plugged":2} it is -1. Only a
        // non-JSONObject result or an exception reaches defVal.
        try {
            Object result = JCommonBridge.invoke(27, null, null);
            if (result instanceof JSONObject) {
                JSONObject status = (JSONObject) result;
                if (!status.optBoolean("isCharging")) {
                    return -1;
                }
                return status.optInt("plugged", -1);
            }
            Logger.warn("JCommonHelper", "getChargedStatus() returned non-Integer object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getChargedStatus: "), "JCommonHelper");
        }
        return defVal;
    }

    /**
     * With defVal set to -1, a failed read and a device that is not charging return the same
     * value.
     */
    public static int getChargedStatus() {
        return getChargedStatus(-1);
    }

    public static String getOaid2() {
        try {
            // Reads id 1900 with an empty-string fallback.
            Object result = getData(1900);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getOaid() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getOaid: "), "JCommonHelper");
        }
        return "";
    }

    public static JSONObject getDeviceInfo2(boolean saveLocation) {
        try {
            // Sends command 21 with saveLocation as its only argument; the whole JSON result is
            // written to the debug log before it is returned.
            Object result = JCommonBridge.invoke(21, null, null, saveLocation);
            if (result instanceof JSONObject) {
                JSONObject jsonResult = (JSONObject) result;
                Logger.debug("JCommonHelper", "getDeviceInfo: " + jsonResult);
                return jsonResult;
            }
            Logger.warn("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getDeviceInfo: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Calls getDeviceInfo2 with saveLocation set to false.
     */
    public static JSONObject getDefaultDeviceInfo() {
        return getDeviceInfo2(false);
    }

    /**
     * Reads id 2004. Unlike most getters here, the fallback comes from the caller and is returned
     * on a non-String result or an exception.
     */
    public static String getImei2(String defVal) {
        try {
            Object result = getData(2004);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getImei() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getImei: "), "JCommonHelper");
        }
        return defVal;
    }

    /**
     * Reads id 2005 with a caller-supplied fallback, handled the same way as in getImei2.
     */
    public static String getImsi2(String defVal) {
        try {
            Object result = getData(2005);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getImsi() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getImsi: "), "JCommonHelper");
        }
        return defVal;
    }

    public static String getImeiOrEmpty() {
        return getImei2("");
    }

    /**
     * Reads id 2500 and expects a Boolean; any other result, null included, or an exception gives
     * false.
     */
    public static boolean getRootState2() {
        try {
            Object result = getData(2500);
            if (result instanceof java.lang.Boolean) {
                return (java.lang.Boolean) result;
            }
            Logger.warn("JCommonHelper", "getRootState() returned non-Boolean object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getRootState: "), "JCommonHelper");
        }
        return false;
    }

    /**
     * Reads id 1901 with an empty-string fallback.
     */
    public static String getGaid2() {
        try {
            Object result = getData(1901);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getGaid() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getGaid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1506 with a caller-supplied fallback.
     */
    public static String getNetworkOperator2(String defVal) {
        try {
            Object result = getData(1506);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getNetworkOperator() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getNetworkOperator: "), "JCommonHelper");
        }
        return defVal;
    }

    public static String getNetworkOperatorOrEmpty() {
        return getNetworkOperator2("");
    }

    /**
     * Sends "init_state" through command 11. This is the only method in the class whose catch does
     * nothing, so a failure here leaves no log entry.
     */
    public static void syncInitState(int state) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("init_state", state);
            JCommonBridge.invoke(11, null, bundle);

        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends "isForeground" through command 11.
     */
    public static void syncForegroundState(boolean isForeground) {
        try {
            Logger.debug("JCommonHelper", "syncForegroundState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isForeground", isForeground);
            JCommonBridge.invoke(11, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in syncForegroundState: "), "JCommonHelper");
        }
    }

    /**
     * A true auth value is lowered to false when PushRegistry reports the app as unregistered, so
     * the dispatcher does not receive auth=true for an unregistered app. A false value skips the
     * PushRegistry lookup because of the short-circuit &&.
     */
    public static void syncAuthState(boolean isAuth) {
        try {
            if (isAuth && PushRegistry.isUnregistered(AppContextHolder.getContext())) {
                Logger.debug("JCommonHelper", "syncAuthState: push unregistered, force auth=false to jcommon");
                isAuth = false;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("auth", isAuth);
            JCommonBridge.invoke(11, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in syncAuthState: "), "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's bundle on command 11 unchanged, so whatever keys it carries reach the
     * same command as the single-key updates from the other sync methods.
     */
    public static void syncUserConfig(Bundle bundle) {
        try {
            Logger.debug("JCommonHelper", "syncUserConfig");
            JCommonBridge.invoke(11, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in syncUserConfig: "), "JCommonHelper");
        }
    }

    /**
     * Sends "push_state" through command 11.
     */
    public static void syncPushState(boolean isOn) {
        try {
            Logger.debug("JCommonHelper", "syncPushState:" + isOn);
            Bundle bundle = new Bundle();
            bundle.putBoolean("push_state", isOn);
            JCommonBridge.invoke(11, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in syncPushState: "), "JCommonHelper");
        }
    }

    /**
     * Reads id 1504. The result must be a String, and the caller's defVal covers every other case.
     */
    public static String getIntNetworkType2(String defVal) {
        try {
            Object result = getData(1504);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getIntNetworkType: "), "JCommonHelper");
        }
        return defVal;
    }

    /**
     * Reads id 1002 with an empty-string fallback.
     */
    public static String getBrand2() {
        try {
            Object result = getData(1002);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getBrand() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getBrand: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1009 with an empty-string fallback.
     */
    public static String getLanguage2() {
        try {
            Object result = getData(1009);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getLanguage() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getLanguage: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1001 through the one-argument getData; getAndroidId3 picks this path when its
     * switch is on.
     */
    public static String getAndroidId2() {
        try {
            Object result = getData(1001);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getAndroidId() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getAndroidId: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1608 with an empty-string fallback.
     */
    public static String getLocalSsid2() {
        try {
            Object result = getData(1608);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getLocalSsid() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getLocalSsid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1601 with an empty-string fallback.
     */
    public static String getLocalBssid2() {
        try {
            Object result = getData(1601);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getLocalBssid() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getLocalBssid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1029. It is the only getData-based getter here that expects a JSONObject, and it
     * returns null for anything else.
     */
    public static JSONObject getNcidBox2() {
        try {
            Object result = getData(1029);
            if (result instanceof org.json.JSONObject) {
                return (org.json.JSONObject) result;
            }
            Logger.warn("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getNcidBox: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Reads id 1010 with an empty-string fallback.
     */
    public static String getMac2() {
        try {
            Object result = getData(1010);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getMac() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getMac: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1007 with an empty-string fallback.
     */
    public static String getFingerprint2() {
        try {
            Object result = getData(1007);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getFingerprint() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getFingerprint: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Asks for id 1013 through the two-argument getData with true, whereas getModelRaw uses the
     * one-argument form for the same id.
     */
    public static String getModel2() {
        try {
            Object result = getData(1013, true);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getModel() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getModel: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1011 through the one-argument getData with an empty-string fallback.
     */
    public static String getManufacturer2() {
        try {
            Object result = getData(1011);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getManufacturer() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getManufacturer: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads the same id 1011 as getManufacturer2, but through getData(id, true).
     */
    public static String getManufacturerApi2() {
        try {
            Object result = getData(1011, true);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getManufacturerApi() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getManufacturerApi: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1019 with an empty-string fallback.
     */
    public static String getRomVersion2() {
        try {
            Object result = getData(1019);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getRomVersion() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getRomVersion: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 2001 through the one-argument form; DataCollectorDefaultApi.getBaseBand3 chooses
     * this path when its switch is on.
     */
    public static String getBaseBand2() {
        try {
            Object result = getData(2001);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getBaseBand() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getBaseBand: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Central read path: sends command 14 with the id as the single vararg. The raw Object is
     * returned without a check, so each caller does its own instanceof test, and a null here means
     * either an exception or a null from the dispatcher.
     */
    public static Object getData(int cmd) {
        try {
            return JCommonBridge.invoke(14, null, null, cmd);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getData: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Same as getData(int) but passes raw as a second vararg, so the dispatcher receives two
     * arguments instead of one.
     */
    public static Object getData(int cmd, boolean raw) {
        try {
            return JCommonBridge.invoke(14, null, null, cmd, raw);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getData: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Reads id 1015 with an empty-string fallback.
     */
    public static String getProduct2() {
        try {
            Object result = getData(1015);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getProduct() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getProduct: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1032 with a caller-supplied fallback; getFirstBootOrEmpty passes an empty string.
     */
    public static String getFirstBoot2(String defVal) {
        try {
            Object result = getData(1032);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getFirstBoot() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getFirstBoot: "), "JCommonHelper");
        }
        return defVal;
    }

    public static String getFirstBootOrEmpty() {
        return getFirstBoot2("");
    }

    /**
     * Reads id 1014 with an empty-string fallback.
     */
    public static String getOsVersionName2() {
        try {
            Object result = getData(1014);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getOsVersionName() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getOsVersionName: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads id 1020; its fallback is "0" rather than an empty string.
     */
    public static String getScreenSize2() {
        try {
            Object result = getData(1020);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getScreenSize() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getScreenSize: "), "JCommonHelper");
        }
        return "0";
    }

    /**
     * Reads id 1026 with an empty-string fallback.
     */
    public static String getTimeZone2() {
        try {
            Object result = getData(1026);
            if (result instanceof java.lang.String) {
                return (java.lang.String) result;
            }
            Logger.warn("JCommonHelper", "getTimeZone() returned non-String object: " + result);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getTimeZone: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Sends command 24 with cmd. The cast lets a null result through as null and turns any other
     * non-JSONObject into a ClassCastException, which is caught and logged, so callers such as
     * getConfigSc see either a JSONObject or null.
     */
    public static JSONObject getConfig(int cmd) {
        try {
            Object result = JCommonBridge.invoke(24, null, null, cmd);
            JSONObject jo = (JSONObject) result;
            Logger.debug("JCommonHelper", "getConfig: " + jo);
            return jo;
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getConfig: "), "JCommonHelper");
        }
        return null;
    }
    // endregion

    private static void initServerConfigImpl(Context context, String appKey, String jversionName, int jversion) {
        // Packs the app key and the SDK version name and code into one bundle and sends command 10
        // with the caller's context. It is reached only from initServerConfig, after the once-only
        // guard.
        try {
            Logger.debug("JCommonHelper", "initServerConfig imp");
            Bundle options = new Bundle();
            options.putString("appKey", appKey);
            options.putString("jversion_name", jversionName);
            options.putInt("jversion", jversion);
            JCommonBridge.invokeWithContext(context, 10, null, options);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in init: "), "JCommonHelper");
        }
    }

    /**
     * Wraps JCommonBridge.registerCallback so that a failing registration is logged instead of
     * aborting initServerConfig before command 10 is sent.
     */
    private static void addCallback(EventCallback callback) {
        try {
            JCommonBridge.registerCallback(callback);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in addCallback: "), "JCommonHelper");
        }
    }

    /**
     * Reads channelKey at call time and uses its value as the bundle key, so reassigning that
     * public field changes the key the dispatcher receives.
     */
    public static void syncChannel(String channel) {
        try {
            Logger.debug("JCommonHelper", "syncChannel");
            Bundle bundle = new Bundle();
            bundle.putString(channelKey, channel);
            JCommonBridge.invoke(11, null, bundle);
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in syncChannel: "), "JCommonHelper");
        }
    }

    /**
     * An empty or null app key returns before the guard flag is touched, so a later call with a
     * valid key can still initialize.
     */
    public static void initServerConfig(Context context) {
        try {
            Logger.debug("JCommonHelper", "initServerConfig");
            String appKey = AppKeyReader.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                Logger.warn("JCommonHelper", "initServerConfig appKey: " + appKey);
                return;
            }
            // compareAndSet lets only the first caller that gets past the key check register
            // JCommonCallback and send command 10. The callback is registered before command 10 is
            // sent. Failures inside these two calls are caught and logged without resetting the
            // flag, so later calls do not retry.
            if (serverConfigInited.compareAndSet(false, true)) {
                addCallback(new JCommonCallback());
                initServerConfigImpl(context, appKey, SdkVersion.versionName, SdkVersion.versionCode);
            }
        } catch (Throwable e) {
            WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in initServerConfig: "), "JCommonHelper");
        }
    }

    /**
     * Process-wide once-only flag for initServerConfig; nothing in this class resets it.
     */
    private static AtomicBoolean serverConfigInited = new AtomicBoolean();

    public static String disableDataKey = "DISABLE_DATA";
    public static String enableDataKey = "ENABLE_DATA";
    /**
     * Read by syncChannel on every call as the bundle key for the channel value.
     */
    public static String channelKey = "KEY_CHANNEL";
    public static String platformTypeKey = "KEY_PLATFORM_TYPE";
    public static String platformRegIdKey = "KEY_PLATFORM_REGID";

    /**
     * Per-process singleton holding one persisted switch, configControl. When the switch is true,
     * the getters delegate to the outer class's one-argument getData path; when false, they use
     * getData(id, true). The switch is loaded from Store once at construction and afterwards can
     * only be turned on, through enableConfigControl.
     */
    public static class DataCollectorDefaultApi {

        /**
         * volatile is needed for the double-checked locking in getInstance, so that another thread
         * does not see a partly built instance.
         */
        private static volatile DataCollectorDefaultApi instance;
        /**
         * Holds the context passed to the first getInstance call; the contexts from later calls
         * are ignored.
         */
        private Context context;
        private boolean configControl = false;

        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            // Reads the stored switch through the same StoreKey that enableConfigControl writes;
            // that key carries Boolean.FALSE as its default value.
            configControl = Store.get(context, createConfigSwitch(context)).booleanValue();
            Logger.debug("DataCollectorDefaultApi", "isConfigControl:" + configControl);
        }

        /**
         * Double-checked locking: the unsynchronized null test skips the lock once the instance
         * exists. The second test inside the lock stops two threads that both saw null from
         * building two instances.
         */
        public static DataCollectorDefaultApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * Builds the store name from a fixed prefix plus AppInfo.getStoreSuffix, with the key
         * "load_config" and a false default. The constructor and enableConfigControl both call
         * this, so they read and write the same entry.
         */
        private static StoreKey<Boolean> createConfigSwitch(Context context) {
            String name = "cn.jiguang.sdk.common.core_middle_common_" + AppInfo.getStoreSuffix(context);
            return new StoreKey<>(name, "load_config", Boolean.FALSE);
        }

        /**
         * The log shows the value before the change. The method returns early when the switch is
         * already on, so the store is written at most once per instance. The store is written
         * before the field, so if Store.set throws, the in-memory flag stays false and the
         * exception propagates to the caller.
         */
        public void enableConfigControl() {
            Logger.debug("DataCollectorDefaultApi", "setConfigControl:" + configControl);
            if (configControl) {
                return;
            }
            Store.set(context, new StoreKey[]{createConfigSwitch(context).withValue(Boolean.valueOf(true))});
            configControl = true;
        }

        public boolean isConfigControl() {
            return configControl;
        }

        /**
         * With the switch on, uses getBaseBand2 and the one-argument getData; with it off, uses
         * getBaseBandApi2 and getData(2001, true). Both paths fall back to an empty string.
         */
        public String getBaseBand3() {
            if (configControl) {
                return getBaseBand2();
            }
            Logger.debug("DataCollectorDefaultApi", "getBaseBandApi:" + configControl);
            return getBaseBandApi2();
        }

        /**
         * Static, so it does not consult configControl itself; getBaseBand3 decides when it runs.
         */
        private static String getBaseBandApi2() {
            try {
                Logger.debug("DataCollectorDefaultApi", "getBaseBandApi");
                Object result = getData(2001, true);
                if (result instanceof java.lang.String) {
                    return (java.lang.String) result;
                }
                Logger.warn("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + result);
            } catch (Throwable e) {
                WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getBaseBandApi: "), "DataCollectorDefaultApi");
            }
            return "";
        }

        /**
         * Makes the same choice for id 1001: getAndroidId2 when the switch is on, getAndroidIdApi2
         * otherwise.
         */
        public String getAndroidId3() {
            if (configControl) {
                return JCommonHelper.getAndroidId2();
            } else {
                return getAndroidIdApi2();
            }
        }

        /**
         * Asks for id 1001 with the extra true argument and falls back to an empty string on a
         * non-String result or an exception.
         */
        private static String getAndroidIdApi2() {
            try {
                Logger.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object result = getData(1001, true);
                if (result instanceof java.lang.String) {
                    return (java.lang.String) result;
                }
                Logger.warn("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + result);
            } catch (Throwable e) {
                WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getAndroidIdApi: "), "DataCollectorDefaultApi");
            }
            return "";
        }

        /**
         * Makes the same choice for id 1017, and both branches fall back to "0*0".
         */
        public String getResolution() {
            if (configControl) {
                return JCommonHelper.getResolution();
            } else {
                Logger.debug("DataCollectorDefaultApi", "getResolutioneApi:" + configControl);
                return getResolutionApi();
            }
        }

        /**
         * Reads id 1017 with the extra true argument. Its "0*0" fallback matches the outer
         * getResolution, so both branches of the switch return the same default.
         */
        private static String getResolutionApi() {
            try {
                Logger.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object result = getData(1017, true);
                if (result instanceof java.lang.String) {
                    return (java.lang.String) result;
                }
                Logger.warn("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + result);
            } catch (Throwable e) {
                WebChannelHandler.logThrowableWarning(e, new StringBuilder("Exception in getResolutioneApi: "), "DataCollectorDefaultApi");
            }
            return "0*0";
        }
    }

}
