// Stand-in for the push SDK core's event dispatcher: answers each command from the device's real
// state (Build, settings, display, package, location, battery, network and telephony services)
// and from its own store in the app's SharedPreferences. No server is reached: configs are what
// the app synced into the store under "config_<id>".
package cn.jiguang.commons.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.jiguang.context.AppContextHolder;
import cn.jiguang.store.PushRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventDispatcher {
    private static final List<EventCallback> callbacks = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static void addCallback(EventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static SharedPreferences state(Context context) {
        return context.getSharedPreferences("cn.jiguang.sdk.state", Context.MODE_PRIVATE);
    }

    public static Object onEvent(Context context, int cmd, String action, Bundle bundle, Object... vars) {
        AppContextHolder.setContext(context);
        Context ctx = AppContextHolder.getContext();
        switch (cmd) {
            case 10: // server config: app key and SDK version
            case 11: // sync of states and user config
            case 12: // register
            case 13: // login
            case 15: // system info
            case 16: // control message
                save(ctx, bundle);
                tell(cmd, action, bundle);
                return null;
            case 14:
                return getData(ctx, (Integer) vars[0], vars.length > 1 && (Boolean) vars[1]);
            case 17:
                try {
                    return ctx.getPackageManager().getPackageInfo((String) vars[0], (Integer) vars[1]);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            case 18:
                return isConfigEnable(ctx, (Integer) vars[0], (Boolean) vars[2], (Boolean) vars[3]);
            case 19:
                return gps(ctx);
            case 20:
                return packages(ctx, true);
            case 21:
                return deviceInfo(ctx, (Boolean) vars[0]);
            case 22:
                return isConfigEnable(ctx, (Integer) vars[1], false, false) ? packages(ctx, (Boolean) vars[0]) : null;
            case 23:
                state(ctx).edit().putLong("init_time", System.currentTimeMillis()).commit();
                return null;
            case 24:
                return config(ctx, (Integer) vars[0]);
            case 25: // an action from a caller; kept for the action list (data 1022)
                JSONArray actions = actions(ctx).put(action);
                state(ctx).edit().putString("actions", actions.toString()).commit();
                tell(cmd, action, bundle);
                return null;
            case 26:
                tell(cmd, action, bundle);
                return callbacks.size();
            case 27:
                return charging(ctx);
            default:
                throw new IllegalArgumentException("Unknown command " + cmd);
        }
    }

    private static void tell(int cmd, String action, Bundle bundle) {
        for (EventCallback callback : callbacks) {
            callback.onEvent(cmd, action, bundle);
        }
    }

    private static void save(Context ctx, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        SharedPreferences.Editor editor = state(ctx).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value != null) {
                editor.putString(key, value.toString());
            }
        }
        editor.commit();
    }

    private static JSONObject config(Context ctx, int id) {
        String text = state(ctx).getString("config_" + id, null);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A config is on unless its stored config says "enable": false, and the asked-for state checks pass. */
    private static boolean isConfigEnable(Context ctx, int id, boolean useRegisterPro, boolean useForeground) {
        JSONObject config = config(ctx, id);
        if (config != null && !config.optBoolean("enable", true)) {
            return false;
        }
        if (useRegisterPro && PushRegistry.isUnregistered(ctx)) {
            return false;
        }
        return !useForeground || state(ctx).getBoolean("isForeground", false);
    }

    private static JSONArray actions(Context ctx) {
        try {
            return new JSONArray(state(ctx).getString("actions", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** A value is read from the device once and kept in the store; a raw read always asks the device. */
    private static Object getData(Context ctx, int id, boolean raw) {
        String key = "data_" + id;
        SharedPreferences store = state(ctx);
        if (!raw && store.contains(key)) {
            return store.getAll().get(key);
        }
        Object value = read(ctx, id);
        if (!raw && value instanceof String) {
            store.edit().putString(key, (String) value).commit();
        }
        return value;
    }

    private static Object read(Context ctx, int id) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        switch (id) {
            case 1001:
                return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            case 1002:
                return Build.BRAND;
            case 1007:
                return Build.FINGERPRINT;
            case 1009:
                return Locale.getDefault().toString();
            case 1010:
                WifiInfo mac = wifi(ctx);
                return mac == null ? null : mac.getMacAddress();
            case 1011:
                return Build.MANUFACTURER;
            case 1013:
                return Build.MODEL;
            case 1014:
                return Build.VERSION.RELEASE;
            case 1015:
                return Build.PRODUCT;
            case 1017:
                return metrics.widthPixels + "*" + metrics.heightPixels;
            case 1019:
                return Build.DISPLAY;
            case 1020: // diagonal in inches
                double width = metrics.widthPixels / metrics.xdpi;
                double height = metrics.heightPixels / metrics.ydpi;
                return String.format(Locale.ROOT, "%.1f", Math.sqrt(width * width + height * height));
            case 1022:
                return actions(ctx);
            case 1026:
                return TimeZone.getDefault().getID();
            case 1029: // the ids this device is known by
                try {
                    return new JSONObject().put("androidId", read(ctx, 1001))
                            .put("regId", state(ctx).getString("regId", null));
                } catch (JSONException e) {
                    return null;
                }
            case 1032:
                return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            case 1504:
                NetworkInfo network = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                return String.valueOf(network == null ? -1 : network.getType());
            case 1506:
                return telephony(ctx).getNetworkOperator();
            case 1601:
                WifiInfo bssid = wifi(ctx);
                return bssid == null ? null : bssid.getBSSID();
            case 1608:
                WifiInfo ssid = wifi(ctx);
                return ssid == null ? null : ssid.getSSID();
            case 2001:
                return Build.getRadioVersion();
            case 2004:
                try {
                    return telephony(ctx).getImei();
                } catch (SecurityException e) {
                    return null;
                }
            case 2005:
                try {
                    return telephony(ctx).getSubscriberId();
                } catch (SecurityException e) {
                    return null;
                }
            case 2500:
                for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
                    if (new File(dir + "su").exists()) {
                        return true;
                    }
                }
                return false;
            default: // 1900 OAID and 1901 GAID need vendor and Play services this device lacks
                return null;
        }
    }

    private static WifiInfo wifi(Context ctx) {
        WifiManager manager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    private static TelephonyManager telephony(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static Bundle gps(Context ctx) {
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                    latest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (latest == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", latest.getLatitude());
        bundle.putDouble("lng", latest.getLongitude());
        bundle.putLong("time", latest.getTime());
        return bundle;
    }

    /** Installed packages; without system apps unless asked for. */
    private static List<String> packages(Context ctx, boolean withSystem) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : ctx.getPackageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (withSystem || !system) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    private static JSONObject deviceInfo(Context ctx, boolean save) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", read(ctx, 1002)).put("manufacturer", read(ctx, 1011)).put("model", read(ctx, 1013))
                    .put("os_version", read(ctx, 1014)).put("resolution", read(ctx, 1017))
                    .put("language", read(ctx, 1009)).put("timezone", read(ctx, 1026))
                    .put("android_id", read(ctx, 1001));
        } catch (JSONException e) {
            return null;
        }
        if (save) {
            state(ctx).edit().putString("device_info", info.toString()).commit();
        }
        return info;
    }

    private static JSONObject charging(Context ctx) {
        Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        JSONObject result = new JSONObject();
        try {
            result.put("isCharging", status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            if (battery != null) {
                result.put("plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }
}
