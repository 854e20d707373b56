// Stands in for ML Kit's SharedPrefManager: the SDK's instance id and model download times,
// kept in the app's SharedPreferences.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.mlkit.common.model.RemoteModel;

import java.util.UUID;

public class SharedPrefManager {
    public static final String PREFERENCES_FILE = "com.google.mlkit.internal";
    private final SharedPreferences prefs;

    public SharedPrefManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /** Made once per installation and kept from then on. */
    public synchronized String getMlSdkInstanceId() {
        String id = prefs.getString("ml_sdk_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("ml_sdk_instance_id", id).apply();
        }
        return id;
    }

    /** 0 when no download of the model has begun. */
    public long getModelDownloadBeginTimeMs(RemoteModel model) {
        return prefs.getLong("downloading_begin_time_" + model.getModelNameForBackend(), 0L);
    }

    /** 0 when the model has not been used yet. */
    public long getModelFirstUseTimeMs(RemoteModel model) {
        return prefs.getLong("model_first_use_time_" + model.getModelNameForBackend(), 0L);
    }

    public void setModelFirstUseTimeMs(RemoteModel model, long timeMs) {
        prefs.edit().putLong("model_first_use_time_" + model.getModelNameForBackend(), timeMs).apply();
    }
}
