// Stands in for the Flutter engine's native bridge; only its log call is used.
package io.flutter.embedding.engine;

import android.util.Log;

public final class FlutterJNI {
    private FlutterJNI() {
    }

    public static void a(String message) {
        Log.i("FlutterJNI", message);
    }
}
