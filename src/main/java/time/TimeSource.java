package time;

public interface TimeSource {
    /** The current time in milliseconds. */
    long getTime();
}
