package coroutines;

/**
 * Keeps one event loop per thread.
 */
public final class EventLoopHolder {
    private static final ThreadLocal<EventLoopBase> LOOP = new ThreadLocal<>();

    private EventLoopHolder() {
    }

    /** The calling thread's event loop, made on first use. */
    public static EventLoopBase current() {
        EventLoopBase loop = LOOP.get();
        if (loop == null) {
            loop = new EventLoopBase(Thread.currentThread());
            LOOP.set(loop);
        }
        return loop;
    }

    static void remove(EventLoopBase loop) {
        if (LOOP.get() == loop) {
            LOOP.remove();
        }
    }
}
