package tasks;

/** Takes the message of a failed task. */
public interface FailureCallback {
    void onFailure(String message);
}
