package camera2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A camera's capture sessions being made and open, guarded by lock.
 */
public final class CaptureSessionRepository {
    public final Object lock = new Object();
    public final Set<CaptureSessionBase> creatingSessions = new LinkedHashSet<>();
    public final Set<CaptureSessionBase> openSessions = new LinkedHashSet<>();
}
