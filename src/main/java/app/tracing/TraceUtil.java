package app.tracing;

/**
 * Trace section helpers.
 */
public final class TraceUtil {
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    private TraceUtil() {}

    /** The name cut to the length Trace.beginSection accepts. */
    public static String sectionName(String name) {
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}
