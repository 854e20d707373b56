// Stand-in for the push SDK core's store: keys live in the app's SharedPreferences.
package cn.jiguang.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class Store {
    private Store() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, StoreKey<T> key) {
        Map<String, ?> all = context.getSharedPreferences(key.name, Context.MODE_PRIVATE).getAll();
        return all.containsKey(key.key) ? (T) all.get(key.key) : key.defaultValue;
    }

    public static void set(Context context, StoreKey[] keys) {
        for (StoreKey key : keys) {
            SharedPreferences.Editor editor = context.getSharedPreferences(key.name, Context.MODE_PRIVATE).edit();
            Object value = key.value;
            if (value == null) {
                editor.remove(key.key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key.key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key.key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key.key, (Long) value);
            } else {
                editor.putString(key.key, value.toString());
            }
            editor.commit();
        }
    }
}
