package tasks;

/** Takes the value of a finished task. */
public interface SuccessCallback {
    void onSuccess(Object value);
}
