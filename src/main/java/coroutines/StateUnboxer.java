package coroutines;

/**
 * A job whose block returns a PendingState keeps it in a Box, so that the state alone still tells
 * whether the job has completed.
 */
public final class StateUnboxer {
    private StateUnboxer() {
    }

    /** Returns a final state with its Box, if any, removed. */
    public static Object unbox(Object state) {
        return state instanceof Box ? ((Box) state).value : state;
    }

    static final class Box {
        final PendingState value;

        Box(PendingState value) {
            this.value = value;
        }
    }
}
