package webview;

import android.os.Handler;
import android.os.Looper;

import app.camera.TaskRunnable2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The instances that Dart and the host share, each under one identifier. An instance stays
 * strongly held until it is removed; once the garbage collector releases it, the release loop
 * (TaskRunnable2's default case, run every releaseDelay ms on handler) asks Dart to drop it too.
 */
public final class InstanceManager {
    // Identifiers the host hands out start here, above those Dart uses.
    private static final long MIN_HOST_CREATED_IDENTIFIER = 65536;

    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final HashMap<TrackedReference, Long> identifiersByReference = new HashMap<>();
    public final HashMap<Long, Object> strongInstances = new HashMap<>();
    public final HashMap<Long, TrackedReference> weakInstances = new HashMap<>();
    public final RegistrarFinalizationListener finalizationListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable releaseTask = new TaskRunnable2(17, this);
    public final long releaseDelay = 3000;
    public boolean stopped;
    private long nextIdentifier = MIN_HOST_CREATED_IDENTIFIER;

    public InstanceManager(RegistrarFinalizationListener finalizationListener) {
        this.finalizationListener = finalizationListener;
        handler.postDelayed(releaseTask, releaseDelay);
    }

    public void addDartCreatedInstance(long identifier, Object instance) {
        add(identifier, instance);
    }

    public long addHostCreatedInstance(Object instance) {
        long identifier = nextIdentifier++;
        add(identifier, instance);
        return identifier;
    }

    private void add(long identifier, Object instance) {
        TrackedReference reference = new TrackedReference(instance, referenceQueue);
        weakInstances.put(identifier, reference);
        identifiersByReference.put(reference, identifier);
        strongInstances.put(identifier, instance);
    }

    public Object getInstance(long identifier) {
        TrackedReference reference = weakInstances.get(identifier);
        return reference == null ? null : reference.get();
    }

    // Instances are matched by identity, not by equals.
    public Long getIdentifier(Object instance) {
        for (Map.Entry<Long, TrackedReference> entry : weakInstances.entrySet()) {
            if (entry.getValue().get() == instance) {
                return entry.getKey();
            }
        }
        return null;
    }

    public boolean containsInstance(Object instance) {
        return getIdentifier(instance) != null;
    }

    public static final class TrackedReference extends WeakReference<Object> {
        TrackedReference(Object instance, ReferenceQueue<Object> queue) {
            super(instance, queue);
        }
    }
}
