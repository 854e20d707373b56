package app.os;

/**
 * Trace tags.
 */
public final class TraceConstants {
    /** The app's trace tag (Trace.TRACE_TAG_APP, hidden in the SDK). */
    public static final int traceTag = 1 << 12;

    private TraceConstants() {}
}
